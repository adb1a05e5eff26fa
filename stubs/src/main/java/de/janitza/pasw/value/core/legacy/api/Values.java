// Stand-in for the host's type: legacy value groups, each standing for one category.
package de.janitza.pasw.value.core.legacy.api;

import de.janitza.dataexport.common.core.CategoryType;

public enum Values {
    I_Effective(CategoryType.I_EFFECTIVE);

    private final CategoryType m_Category;

    Values(CategoryType category) {
        m_Category = category;
    }

    public CategoryType getCategory() {
        return m_Category;
    }
}

// Stand-in plumbing for the host's own configuration items: each validates itself from its values.
package de.janitza.pasw.configurationitems;

import de.janitza.pasw.configuration.Element;

abstract class HostItem extends AbstractConfigurationItem {

    private final String m_Name;
    private final Element<?> m_FailureElement;

    HostItem(String name, Element<?> failureElement) {
        m_Name = name;
        m_FailureElement = failureElement;
    }

    /**
     * What makes the item invalid, or null.
     */
    abstract String problem();

    @Override
    public String getName() {
        return m_Name;
    }

    @Override
    public String getDisplayName() {
        return m_Name;
    }

    @Override
    public void setElementFailureStatus() {
        String problem = problem();
        m_FailureElement.setFailure(problem != null, problem);
    }

    @Override
    public boolean validate() {
        return problem() == null;
    }

    @Override
    public boolean isValid() {
        return validate();
    }

    @Override
    protected void buildSummary() {
    }
}

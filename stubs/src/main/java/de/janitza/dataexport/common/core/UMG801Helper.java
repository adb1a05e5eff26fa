// Stand-in for the host's type: the plug-in only constructs it.
package de.janitza.dataexport.common.core;

import org.netbeans.api.project.Project;

public class UMG801Helper {

    public UMG801Helper(Project project) {
    }
}

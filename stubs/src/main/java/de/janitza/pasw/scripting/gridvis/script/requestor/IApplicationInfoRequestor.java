// Stand-in for the host's type: asks the host for the application's name, title, version and build.
package de.janitza.pasw.scripting.gridvis.script.requestor;

public interface IApplicationInfoRequestor {

    void setApplicationName(String name);

    void setApplicationTitle(String title);

    void setApplicationVersion(String version);

    void setApplicationBuild(String build);
}

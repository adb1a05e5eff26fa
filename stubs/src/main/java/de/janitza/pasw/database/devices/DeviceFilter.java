// Stand-in for the host's type: device kinds whose values are all user defined.
package de.janitza.pasw.database.devices;

public enum DeviceFilter {
    Virtual("Virtual"), GENERIC_MODBUS("GenericModbus"), DataInput("DataInput"), OPC_UA_Group("OPCUAGroup");

    private final String m_UniqueName;

    DeviceFilter(String uniqueName) {
        m_UniqueName = uniqueName;
    }

    public String getUniqueName() {
        return m_UniqueName;
    }
}

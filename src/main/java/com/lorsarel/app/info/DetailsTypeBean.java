/*
 * Mutable pair of strings, type and opuid, filled by the constructor and changeable later.
 */
package com.lorsarel.app.info;

public class DetailsTypeBean {
    private String type;
    private String opuid;

    /**
     * No null checks; either argument may be null.
     */
    public DetailsTypeBean(String type, String opuid) {
        this.type = type;
        this.opuid = opuid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOpuid() {
        return opuid;
    }

    public void setOpuid(String opuid) {
        this.opuid = opuid;
    }
}

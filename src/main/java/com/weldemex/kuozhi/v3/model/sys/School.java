package com.weldemex.kuozhi.v3.model.sys;

import java.io.Serializable;

public class School implements Serializable {
    public String name;
    public String version;
    public String chapterName;
    public String partName;
}

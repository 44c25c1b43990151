/*
 * Holds a list of UCInfoItem entries with counts and strings such as integral, isSign and
 * bindName, and a list of ClassInfo names with course numbers. The bean and ClassInfo declare
 * fixed serialVersionUID values, keeping stored forms compatible while those values stay
 * unchanged.
 */
package com.cn.telnoza.szdt_v2.bean;

import java.io.Serializable;
import java.util.List;

public class UCInfoBean implements Serializable{
    private static final long serialVersionUID = -7238235993647365986L;
    public List<UCInfoItem> data;
    public List<ClassInfo> classList;

    public class UCInfoItem{
        public String infoId;
        public String allCourse;
        public int reAnswCount;
        public String bindName;
        public String integral;
        public String isSign;
        public String coureStr;
        public int mesCount;//消息条数
        public int quesAnswCount;//问题未回答条数
    }

    public class ClassInfo implements Serializable{
        private static final long serialVersionUID = -8192523453074445829L;
        public String name;
        public String courseNum;
    }

}

/*
 * Three nested levels (province, CityBeanX and CityBean) each return their name from
 * getPickerViewText, and that name is the text the picker shows for the row. Only the middle level
 * has zip_code and no id; the top and bottom levels have an id and no zip code. Every class has
 * getters only, so the tree stays as parsed from the file.
 */
package com.ixvera.kanni.bean;

import java.util.List;

/**
 * One province of assets/area.json: {"id","name","city":[{"name","zip_code","city":[{"id","name"}]}]}.
 * PopCityWarm hands these to the picker directly, so each level shows its name.
 */
public class SiteBean {
    private String id;
    private String name;
    private List<CityBeanX> city;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CityBeanX> getCity() {
        return city;
    }

    public String getPickerViewText() {
        return name;
    }

    public static class CityBeanX {
        private String name;
        private String zip_code;
        private List<CityBean> city;

        public String getName() {
            return name;
        }

        public String getZip_code() {
            return zip_code;
        }

        public List<CityBean> getCity() {
            return city;
        }

        public String getPickerViewText() {
            return name;
        }

        public static class CityBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPickerViewText() {
                return name;
            }
        }
    }
}

package com.dorvatec.giveithome.properties;

public class ImageProperties {

    /**
     * Image size value, kept separate from the directory and URL settings.
     */
    public static Integer IMG_SIZE = 5;

    public static String IMG_DIRECTORY="/root/FileData/git_home/data/";

    public static String IMG_DOMAIN_NAME = "http://203.0.113.13";

    public static String IMG_ACCESS_PORT = "9091";

    /**
     * Computed at class load from the domain and port; SettingConfig recomputes it when it assigns
     * those two fields from the settings.
     */
    public static String IMG_RESOURCE = IMG_DOMAIN_NAME+":"+IMG_ACCESS_PORT+"/";

}

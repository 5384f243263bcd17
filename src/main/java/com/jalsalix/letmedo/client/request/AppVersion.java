/*
 * Holds one shared version code for the whole process: getInstance creates the object on its first
 * call and returns that same object afterwards, and versionCode stays null until setVersionCode
 * runs.
 */
package com.jalsalix.letmedo.client.request;

public class AppVersion {

    private String versionCode;

    private static AppVersion instance;

    public static AppVersion getInstance(){
        if(null == instance){
            instance = new AppVersion();
        }
        return instance;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}

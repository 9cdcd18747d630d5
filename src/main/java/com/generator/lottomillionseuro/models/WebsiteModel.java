package com.generator.lottomillionseuro.models;

// Java fields: the screens assign nullable texts and read them as plain strings
public class WebsiteModel {
    public int id = 0;
    public String name = "";
    public String description = "";
    public String weblink = "";
    public String picture = "";
    public String option = "";
    public String optiontwo = "";
    public long lastedit = 0;
}

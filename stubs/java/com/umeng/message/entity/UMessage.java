package com.umeng.message.entity;

import java.util.Map;

/**
 * Stand-in for Umeng push's message (no registry serves the SDK): the fields the handlers read.
 */
public class UMessage {

    public int builder_id;
    public String title;
    public String text;
    public String ticker;
    public String custom;
    public Map<String, String> extra;
}

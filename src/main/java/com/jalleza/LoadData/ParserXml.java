/*
 * Holds an XML pull-parser factory and parser, both left null, and a list that the constructor
 * creates empty.
 */
package com.jalleza.LoadData;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/******************************************
 * 类描述：xml文件解析
 ******************************************/
public class ParserXml {
    private XmlPullParserFactory factory = null;
    private XmlPullParser parser = null;
    private ArrayList list;

    public ParserXml() {
        this.list = new ArrayList();
    }
}

package com.zenvilix.pay.util.channel.zhongjin;

import com.thoughtworks.xstream.XStream;

/**
 * XStream set up to read the channel's XML into a class: the class's annotations are applied,
 * types of its package are allowed and unknown elements are skipped.
 */
public class XstreamUtils {

    public static XStream getXstream(Class<?> clazz) {
        XStream xStream = new XStream();
        xStream.processAnnotations(clazz);
        xStream.allowTypesByWildcard(new String[] {clazz.getPackage().getName() + ".**"});
        xStream.ignoreUnknownElements();
        return xStream;
    }
}

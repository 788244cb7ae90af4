/*
 * Base for requests that hold a URL provider, an HTTP method that defaults to GET when null, and
 * an ordered list of named parameters.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import java.util.ArrayList;

abstract class MessageRequest {

    protected MessageMethod method;
    protected UrlProvider spec;
    protected ArrayList<ParamEntry> params;

    public MessageRequest(UrlProvider urlSpec, MessageMethod httpMethod) {
        spec = urlSpec;
        params = new ArrayList<ParamEntry>(5);
        if(null != httpMethod){
            method = httpMethod;            
        } else {
            method = MessageMethod.GET;
        }
    }

    /**
     * 添加属性
     *
     * @param name  名称
     * @param value 值
     */
    protected void addParam(String name, String value) {
        // A repeated name overwrites the existing entry's value in place and keeps its position,
        // so names stay unique. A null name throws NullPointerException.
        for(ParamEntry param : this.params){
            if(name.equals(param.getName())){
                param.setValue(value);
                return;
            }
        }
        try {
            this.params.add(new ParamEntry(name, value));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

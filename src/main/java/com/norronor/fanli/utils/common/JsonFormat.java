/*
 * Pretty-prints a JSON string for log output by parsing it and writing it back out with
 * indentation.
 */
package com.norronor.fanli.utils.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;

/*
 * 日志用的 json 格式化（保持字段顺序）；不是 json 时原样返回
 * */
public class JsonFormat {
    public static String format(String json) {
        try {
            // OrderedField keeps keys in the order they were read, and WriteMapNullValue keeps
            // keys whose value is null.
            return JSON.toJSONString(JSON.parse(json, Feature.OrderedField),
                    SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue);
        } catch (Exception e) {
            return json;
        }
    }
}

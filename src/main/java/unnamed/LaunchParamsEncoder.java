/*
 * Wraps a type and a JSON parameter string into one JSON string with the parameters embedded as an
 * object, e.g. type ad with param {"id":1} yields {"type":"ad","param":{"id":1}}.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 生成启动协议串：{"type": 类型, "param": 参数对象}
 */
public class LaunchParamsEncoder {

    public static String encode(String type, String paramJson) {
        JSONObject launch = new JSONObject();
        launch.put("type", type);
        launch.put("param", JSON.parseObject(paramJson));
        return launch.toJSONString();
    }
}

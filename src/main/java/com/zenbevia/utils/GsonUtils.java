/*
 * Converts between Java lists or objects and JSON using Gson and org.json. Serialization and
 * single-object parsing use the shared TaskUtils.gson, while getList parses each array element
 * with a new Gson instance.
 */
package com.zenbevia.utils;

import com.zenbevia.logic.TaskUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtils {  
	  
    /** 
     * 将list转成json数组
     */  
    public static <T> JsonArray ListToJsonArray(List<T> list) {  
            JsonElement element = TaskUtils.gson.toJsonTree(list,  
                            new TypeToken<List<T>>() {  
                            }.getType());  
          
        // getAsJsonArray throws if the tree is not an array, for example when a null list
        // serializes to JsonNull.
        return element.getAsJsonArray();  
    }
      
  
    /** 
     * 将json数组格式的字符串转成list
     */  
    public static <T> List<T> getList(String jsonString, Class<T> cls) {  
        // On any parse error the list built so far is returned, empty if the string is not a JSON
        // array; for "[{},{}]" it holds two objects of cls.
        List<T> list = new ArrayList<T>();  
        try {  
            Gson gson = new Gson();  
                JsonArray arry = new JsonParser().parse(jsonString)  
                        .getAsJsonArray();
                for (JsonElement jsonElement : arry) {  
                    list.add(gson.fromJson(jsonElement, cls));  
                }  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        return list;  
    }
      
    public static <T> T JsonToObject(String jsonString, Class bean) {
        // The cast to T is unchecked, so a wrong T fails only where the result is used.
        T object = (T) TaskUtils.gson.fromJson(jsonString, bean);
        return object;  
    }
    
    /**
     * 创建新的Json对象，防止出错
     */
    public static JSONObject creatJsonObj(String jsonString) {
        try {
            try {
                // Malformed JSON yields an empty JSONObject; any other Throwable yields null.
                return new JSONObject(jsonString);
            } catch (JSONException e) {
                e.printStackTrace();
                return new JSONObject();
            }
        } catch (Throwable e) {
            return null;
        }
    }
  
}

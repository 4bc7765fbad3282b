/*
 * Loads the owner business types from the server, each with its list of parameter items.
 * queryBusinessTypes posts to the findBusiness action and passes the reply body to parseResult.
 * parseResult records the status first. Only when result is 0 does it walk the "business" array,
 * building one BusinessType per entry and one BusinessItem per element of that entry's "parameter"
 * array.
 */
package com.st.yjb.service;

import android.content.Context;

import com.st.yjb.App;
import com.st.yjb.bean.StatusResult;
import com.st.yjb.bean.proxy.BusinessItem;
import com.st.yjb.bean.proxy.BusinessType;
import com.st.yjb.bean.proxy.BusinessTypeQueryResult;
import com.st.yjb.net.HttpRequester;
import com.st.yjb.utils.LogUtil;
import com.st.yjb.utils.PromptManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 从服务器获取车主业务类型结果
 *
 */
public class BusinessTypeFetcher {

    public BusinessTypeQueryResult queryBusinessTypes(Context context) {
        String urlStr = App.appServiceUrl + "/app/findBusiness";
        urlStr += ".action";
        HttpRequester requestor = HttpRequester.getInstance();
        // No form fields and no code signature are sent here, unlike the other requests.
        String response = requestor.post(urlStr, null);
        PromptManager.showLogTest("服务器返回信息：" + response);
        return parseResult(response);
    }

    private BusinessTypeQueryResult parseResult(String result) {
        BusinessTypeQueryResult qResult = new BusinessTypeQueryResult();
        StatusResult sr = new StatusResult();
        JSONObject json;
        try {
            json = new JSONObject(result);
            int status = json.getInt("result");
            String resultMsg = json.getString("resultmsg");
            sr.setResult(status);
            sr.setResultmsg(resultMsg);
            // The status is attached before any array is read, so it survives even if the parsing
            // below fails.
            qResult.setStatusResult(sr);
            LogUtil.info(status == 0 ? "成功！" : "失败！：" + resultMsg);
            if (isSuccess(json)) {
                JSONArray businesses = json.getJSONArray("business");
                for (int i = 0; i < businesses.length(); i++) {
                    JSONObject businessJ = businesses.getJSONObject(i);
                    BusinessType bt = new BusinessType();
                    bt.setId(businessJ.getInt("id"));
                    bt.setName(businessJ.getString("name"));

                    // An entry without "parameter", or any field of the wrong type, throws out of
                    // both loops. Types already added stay in the result and the remaining ones
                    // are dropped.
                    JSONArray items = businessJ.getJSONArray("parameter");
                    for (int j = 0; j < items.length(); j++) {
                        JSONObject itemJ = items.getJSONObject(j);
                        BusinessItem bi = new BusinessItem();
                        bi.setId(itemJ.getInt("id"));
                        bi.setName(itemJ.getString("name"));
                        bt.getBusinessItems().add(bi);
                    }

                    // A type is added only after all of its items are read, so a partly built type
                    // never reaches the result.
                    qResult.getQueryResult().add(bt);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return qResult;
    }

    /**
     * Re-reads "result" from the parsed object. Only 0 counts as success, and a read error counts
     * as failure.
     */
    private boolean isSuccess(JSONObject j) {
        try {
            if (null != j && j.getInt("result") == 0)
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}

/*
 * Keeps a user's selection map in step with a remote service. request sends a query and save sends
 * the current map as URL-encoded JSON; each uses an id from ConnectionManager.allocateId and
 * AppHelper.sendTextRequest. The mode field records which was sent last (1 query, 2 save). When
 * receive gets a binary reply, it uses mode to decide whether to set loggedIn and whether parseXml
 * loads the returned JSON into state.defaultSelectMap. All results live in the shared
 * WeituoManager, and the version it keeps in nameKey comes from the last reply and goes out as ver
 * on the next save.
 */
package unnamed;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 自选股云端同步
 */
class ZxgthSync implements LicenseProvider {
    /** 模块代码 */
    private final int appId = 2020;
    /** 内容提供代码 */
    private final int typeId = 1101;
    /** 操作状态*/
    private int mode = -1;

    /**
     * This state is shared with other code: the maps, version key, pending record and login flag
     * are all read or written through it.
     */
    final WeituoManager state;

    ZxgthSync(WeituoManager state) {
        this.state = state;
    }

    /**
     * 解析xml，返回码不为0时停止解析
     */
    private void parseXml(InputStream xml) {
        // Past this check the stream is closed in the finally block on every path, including early
        // returns.
        if (xml == null)
            return;

        // If several item elements arrive, each overwrites this, so only the last one's text is
        // parsed.
        String itemStr = null;
        XmlPullParser xr;
        String strPull = "";
        Reader reader = null;
        try {
            int eventCode;
            xr = Xml.newPullParser();

            reader = new InputStreamReader(xml);
            xr.setInput(reader);
            eventCode = xr.getEventType();
            while (eventCode != XmlPullParser.END_DOCUMENT) {
                // getName is null for non-tag events, but the comparisons call equals on the
                // literal, so a null name simply matches nothing.
                strPull = xr.getName();
                switch (eventCode){
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if ("ret".equals(strPull)) {
                            String code = xr.getAttributeValue(null, "code");
                            // A non-zero or missing code attribute returns at once and skips JSON
                            // parsing; the finally block still closes the reader and the stream.
                            if(!"0".equals(code))
                                return;
                        }else if ("item".equals(strPull)){
                            // The version is stored even when the item text is empty, and save
                            // later sends it back as ver.
                            state.nameKey = xr.getAttributeValue(null, "version");
                            // nextText consumes the text and the closing tag. Quotes arrive as
                            // &quot; and are restored so the text parses as JSON.
                            itemStr = xr.nextText();
                            if (itemStr != null && !"".equals(itemStr))
                                itemStr = itemStr.replaceAll("&quot;", "\"");
                        }
                    case XmlPullParser.END_TAG:
                        break;
                    default:
                        break;
                }
                eventCode = xr.next();
            }

            // Only a query reply replaces map entries; a save reply is read just for its return
            // code and version.
            if(mode == 1) {
                if (itemStr != null && !"".equals(itemStr)) {
                    parseJson(itemStr);
                    // Once the reply is loaded, a pending record is merged; scheduleCheck runs
                    // only when updateSelectMap returns true.
                    if (this.state.pending && this.state.updateSelectMap(this.state.pendingRecord)) {
                        this.state.scheduleCheck();
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            // Errors are only printed, so state may already hold a version or some of the entries.
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null)
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            if(xml != null){
                try {
                    xml.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * json解析，结果存入自选股表
     */
    private void parseJson(String itemStr) {
        JSONObject root;
        try {
            // The text must be an object of objects, for example {"A":{"k":"v"}}, which puts A ->
            // {k=v}. Existing entries under other keys stay, and entries under the same key are
            // replaced. A JSONException stops the loop but keeps the entries already put.
            root = new JSONObject(itemStr);

            Iterator<String> iterator = root.keys();
            while (iterator.hasNext()) {
                String codeStr = iterator.next();

                JSONObject sObj = root.getJSONObject(codeStr);
                Iterator<String> its = sObj.keys();
                // A LinkedHashMap keeps inner keys in the order the JSON iterator returns them.
                LinkedHashMap<String, String> selectMap = new LinkedHashMap<String, String>();
                while (its.hasNext()) {
                    String key = its.next();
                    String value = sObj.getString(key);
                    selectMap.put(key, value);
                }
                state.defaultSelectMap.put(codeStr, selectMap);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each inner map becomes a nested JSON object under its key. A key whose put fails is logged
     * and skipped, and the others are still added.
     */
    private void putMaps(JSONObject target, LinkedHashMap<String, LinkedHashMap<String, String>> maps) {
        Iterator<String> keys = maps.keySet().iterator();
        while (keys.hasNext()){
            String key = keys.next();
            LinkedHashMap<String, String> selectMap = maps.get(key);
            try {
                target.put(key, new JSONObject(selectMap));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 向连接管理器申请请求编号，失败时返回-1
     */
    private int getSignature() {
        // -1 means no id was allocated; both callers then return without sending.
        int signature = -1;
        try {
            signature = ConnectionManager.allocateId(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return signature;
    }

    /**
     * 保存自选股到云端
     */
    public void save() {
        // mode is set first, so the reply is handled as a save; it is set even when the session
        // check below returns early.
        mode = 2;
        StringBuilder req = new StringBuilder();
        SessionInfo userInfo = AppHelper.getSessionInfo();
        if (userInfo == null)
            return;
        String userid = userInfo.getUserId();
        userid = userid == null ? "" : userid.trim();

        HashMap<String, String> selectKeyMap = new HashMap<String, String>();
        // The JSON starts empty and is filled only from defaultSelectMap.
        JSONObject jsonObject = new JSONObject(selectKeyMap);

        putMaps(jsonObject, state.defaultSelectMap);

        String json = jsonObject.toString();
        json = json.trim();
        String encodedJson = null;
        try {
            // URL-encoding keeps the JSON's characters, such as &, = and spaces, from splitting
            // the Url parameters.
            encodedJson = URLEncoder.encode(json,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The request text has newline-separated Host, Url and flag lines, and the Url line
        // carries &-joined parameters.
        req.append("Host=").append("udata").append("\n")
                .append("Url=")
                .append("reqtype=cc_save_zxgth").append("&")
                .append("userid=").append(userid.trim()).append("&")
                .append("content=").append(encodedJson).append("&")
                .append("ver=").append(state.nameKey).append("&")
                .append("type=mobile,custom,zjzh&")
                .append("encoding=utf-8").append("\n")
                .append("flag=").append("post");

        // The id is allocated only after the request text is built; with -1 nothing is sent.
        int signature = getSignature();
        if (signature == -1) {
            return;
        }
        AppHelper.sendTextRequest(appId, typeId, signature, req.toString(), true, true);
    }

    @Override
    public void receive(CachedItem res) {
        // The provider unregisters on every reply, before checking its type.
        ConnectionManager.unregister(this);

        if(res instanceof BinaryResponse){
            BinaryResponse bres = (BinaryResponse)res;
            // Only binary replies of type 4 are parsed; any other reply is dropped.
            if(bres.getType() == 4){
                if (mode == 1){
                    // A query reply marks the state as logged in before its return code is
                    // checked.
                    state.loggedIn = true;
                }
                byte[] data = bres.getData();
                // parseXml closes this stream when it finishes.
                ByteArrayInputStream bis = new ByteArrayInputStream(data);
                parseXml(bis);
            }
        }
    }

    /**
     * 请求自选股数据
     */
    @Override
    public void request() {
        // mode is set before the session check, so it changes even when no request goes out.
        mode = 1;
        StringBuilder req = new StringBuilder();
        SessionInfo userInfo = AppHelper.getSessionInfo();
        if (null != userInfo) {
            String userid = AppHelper.getSessionInfo().getUserId();
            userid = userid == null ? "" : userid;
            req.append("Host=").append("udata").append("\n")
                    .append("Url=")
                    .append("reqtype=cc_query_zxgth").append("&")
                    .append("userid=").append(userid.trim()).append("&")
                    .append("type=mobile,custom,zjzh&")
                    .append("encoding=utf-8").append("\n")
                    .append("flag=").append("post");

            // As in save, no request is sent when no id can be allocated.
            int signature = getSignature();
            if (signature == -1) {
                return;
            }
            AppHelper.sendTextRequest(appId, typeId, signature, req.toString(), true, true);
        }

    }

}

/*
 * Provides two HTTP paths. postForm writes a body to a URL through URLConnection and reads the
 * reply back as one string, or "fail" on error. send wraps a header map and a message into a
 * signed, encoded envelope, posts it through postForm and decodes the reply as GBK text.
 * sendSigned builds the header from an account and an action and calls send. ApiUrls supplies the
 * random token and the digests, ByteArrayUtil the encoding, and JsonBuilder the JSON.
 */
package com.zalrovel.api;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import com.zalrovel.logic.ApiUrls;
import com.zalrovel.util.ByteArrayUtil;
import com.zalrovel.util.JsonBuilder;
import com.zalrovel.util.ResponseParser;

import org.json.JSONObject;

public class HttpClient2 {
    /**
     * Lines are joined with no separator, so line breaks in the reply are lost: "a\nb" comes back
     * as "ab". An empty reply gives "".
     */
    public static String postForm(String urlStr, String param) {
        PrintWriter _out = null;
        BufferedReader _in = null;
        String _result = "";
        try {
            URL _realUrl = new URL(urlStr);
            URLConnection _conn = _realUrl.openConnection();
            // Only the connect timeout is set; reading has no timeout here.
            _conn.setConnectTimeout(30000);
            _conn.setRequestProperty("accept", "*/*");
            _conn.setRequestProperty("connection", "Keep-Alive");
            _conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            _conn.setDoOutput(true);
            _conn.setDoInput(true);
            // setDoOutput(true) must come before getOutputStream, and writing a body makes the
            // request a POST.
            _out = new PrintWriter(_conn.getOutputStream());
            _out.print(param);
            _out.flush();
            _in = new BufferedReader(new InputStreamReader(_conn.getInputStream()));
            while (true) {
                String _line = _in.readLine();
                if (_line == null) {
                    break;
                }
                _result = String.valueOf(_result) + _line;
            }
            // Both streams are closed after a normal read. An IOException while closing turns a
            // reply that was already read into "fail".
            try {
                if (_out != null) {
                    _out.close();
                }
                if (_in != null) {
                    _in.close();
                }
            } catch (IOException _ex2) {
                _ex2.printStackTrace();
                return "fail";
            }
        } catch (Exception _e) {
            // Any exception while connecting, writing or reading is printed and reported as
            // "fail". The streams opened so far are closed first.
            System.out.println("发送 POST 请求出现异常！" + _e);
            _e.printStackTrace();
            try {
                if (_out != null) {
                    _out.close();
                }
                if (_in != null) {
                    _in.close();
                }
            } catch (IOException _ex2) {
                _ex2.printStackTrace();
                return "fail";
            }
            return "fail";
        } catch (Throwable th) {
            try {
                if (_out != null) {
                    _out.close();
                }
                if (_in != null) {
                    _in.close();
                }
            } catch (IOException _ex3) {
                _ex3.printStackTrace();
                return "fail";
            }
            throw th;
        }
        return _result;
    }

    /**
     * The envelope is posted to _url.
     */
    public static String sendSigned(String _username, String _msg, String _url, String _action) {
        return new HttpClient2().send(buildHeader(_username, _action), _msg, _url);
    }

    /**
     * These four fields form the outer envelope: the token, the encoded header as Body, a fixed
     * ClientIP value, and the signature.
     */
    private static Map buildBody(String _vToken, String _bodyJson, String _msgSign) {
        Map<String, String> _root = new HashMap();
        _root.put("VToken", _vToken);
        _root.put("Body", _bodyJson);
        _root.put("ClientIP", "127.0.0.1");
        _root.put("Sign", _msgSign);
        return _root;
    }

    /**
     * NetType is always "WEB"; AgentAccount and Action come from the caller.
     */
    private static Map buildHeader(String _username, String _action) {
        Map<String, String> _root = new HashMap();
        _root.put("NetType", "WEB");
        _root.put("AgentAccount", _username);
        _root.put("Action", _action);
        return _root;
    }

    /**
     * Exceptions are printed, not thrown. The return is then null if the failure came before the
     * post, or the undecoded reply if decoding failed. The URL, the header JSON, the envelope and
     * the reply are all printed to standard output.
     */
    public String send(Map _header, String _plainMsg, String _url) {
        String _result = null;
        try {
            System.out.println("====================URL:" + _url);
            JSONObject _requestJSON = JsonBuilder.build(_header);
            System.out.println("JsonBody:" + _requestJSON.toString());
            String _msgJson = _plainMsg;
            // The inner digest is computed over _vToken, the random 4-character value also sent as
            // VToken. Both uses must take the same value.
            String _vToken = new ApiUrls().randomString(4);
            // The header JSON, not the message, becomes Body. The plain message enters the
            // envelope only through the signature.
            String _bodyJson = ByteArrayUtil.encode(_requestJSON.toString().getBytes());
            // Sign = digest(body + "&Password=" + digest(token + digest(message)))
            JSONObject _envelope = JsonBuilder.build(buildBody(_vToken, _bodyJson, ApiUrls.digestLower(String.valueOf(_bodyJson) + "&Password=" + ApiUrls.digestLower(String.valueOf(_vToken) + ApiUrls.digestLower(_msgJson)))));
            // The whole envelope is encoded once more before posting, so the form body is a single
            // encoded string.
            String _encodedEnvelope = ByteArrayUtil.encode(_envelope.toString().getBytes());
            System.out.println("Request:" + _envelope.toString());
            _result = postForm(_url, _encodedEnvelope);
            // "fail" from postForm is returned as is. Anything else is decoded with ByteArrayUtil
            // and read as GBK.
            if (!_result.equals("fail")) {
                byte[] _bytes = ByteArrayUtil.decode(_result);
                _result = new String(_bytes, "GBK");
            }
            System.out.println("Response:" + _result);
        } catch (UnsupportedEncodingException _e) {
            _e.printStackTrace();
        } catch (Exception _e2) {
            _e2.printStackTrace();
        }
        return _result;
    }
}

/*
 * Builds JSON requests for the server and sends them on worker threads. Each public method fills a
 * jObject payload, buildEnvelope wraps it with appVer, a request opCode and, after login, the
 * sessionId, and startRequest hands the string to a RequestThread that calls send and then the
 * callback. send posts to AppConfig.serverUrl and accepts a reply only when its opCode equals the
 * request opCode plus 128 (2 gives 130, 13 gives 141; every pairing below follows this) and
 * errCode is 0. The session held in FreshAirApp ties the calls together: login has to succeed
 * first for later envelopes to carry a session id.
 */
package com.calrinex.freshair.network;

import com.calrinex.freshair.util.AppConfig;
import com.calrinex.freshair.FreshAirApp;
import com.calrinex.freshair.model.DataItem;
import com.calrinex.freshair.model.ItemInfo;
import com.calrinex.freshair.model.Packet;
import com.calrinex.freshair.callback.ResultCallback;
import com.calrinex.freshair.player.CipherUtil;
import com.calrinex.freshair.player.ErrorMessages;
import com.calrinex.freshair.player.InputValidator;
import com.calrinex.freshair.player.UpdateChecker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Api {

    /**
     * Sends the seven cat-eye settings as ports 101 to 107 of a single device inside catEyeData,
     * each with flag 1. The parameter order differs from the port order: port 102 carries
     * devicePwd and port 105 carries deviceAccount, so keep array indices and port ids in step
     * when editing.
     */
    public static void uploadCatEyeData(String catEyeDeviceId, String userAccount, String deviceAccount, String devicePwd, String userPwd, String host,
            String port, byte entranceDoor, ResultCallback callback) {
    	JSONObject jObject = new JSONObject();
    	try {
    		jObject.put("id", FreshAirApp.getInstance().currentHouse.getName());

    		JSONArray dataArray = new JSONArray();
    		
        	JSONObject catEyeObject = new JSONObject();
        	catEyeObject.put("id", catEyeDeviceId);
        	catEyeObject.put("typeId", "E00010000000006");
        	
    		DataItem[] catEyeItemArray = new DataItem[7];
    		// Each string is encoded as GBK bytes, then turned back into a string value by
    		// CipherUtil.decrypt in the loop below; port 106 instead holds entranceDoor as a
    		// single raw byte.
    		catEyeItemArray[0] = new DataItem((byte) 101, userAccount.getBytes("GBK"));
    		catEyeItemArray[1] = new DataItem((byte) 102, devicePwd.getBytes("GBK"));
    		catEyeItemArray[2] = new DataItem((byte) 103, host.getBytes("GBK"));
    		catEyeItemArray[3] = new DataItem((byte) 104, userPwd.getBytes("GBK"));
    		catEyeItemArray[4] = new DataItem((byte) 105, deviceAccount.getBytes("GBK"));
    		catEyeItemArray[5] = new DataItem((byte) 106, new byte[]{entranceDoor});
    		catEyeItemArray[6] = new DataItem((byte) 107, port.getBytes("GBK"));

    		JSONArray portsArray = new JSONArray();
    		for (DataItem item : catEyeItemArray) {
    			JSONObject portObject = new JSONObject();
    			portObject.put("id", item.getId());
    			portObject.put("value", CipherUtil.decrypt(item.getRaw()));
    			portObject.put("flag", 1);
    			portsArray.put(portObject);
    		}
    		
    		catEyeObject.put("ports", portsArray);
    		
    		dataArray.put(catEyeObject);
    		jObject.put("catEyeData", dataArray);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
        startRequest(146, buildEnvelope(18, jObject).toString(), callback);
    }
    
    /**
     * Uses the same opCode 18 as uploadCatEyeData, but sends an empty catEyeData array for the
     * current house.
     */
    public static void clearCatEyeData(ResultCallback callback) {
    	JSONObject jObject = new JSONObject();
    	try {
    		jObject.put("id", FreshAirApp.getInstance().currentHouse.getName());

    		JSONArray portsArray = new JSONArray();
    		
    		jObject.put("catEyeData", portsArray);
    	} catch (JSONException e) {
    		e.printStackTrace();
    	}
    	startRequest(146, buildEnvelope(18, jObject).toString(), callback);
    }


    public static void fetchHouses(ResultCallback callback) {
        // No payload: the envelope carries only appVer, opCode 9 and the session id if any, and
        // HouseListCallback turns the reply into a NameValue list before the caller sees it.
        startRequest(137, buildEnvelope(9, null).toString(), new HouseListCallback(callback));
    }

    public static void sendFeedback(String sentence, ResultCallback callback) {
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("feedback", sentence);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        startRequest(145, buildEnvelope(17, jObject).toString(),
                callback);
    }

    public static void renameDevice(String id, String name, ResultCallback callback) {
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("id", id);
            jObject.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        startRequest(142, buildEnvelope(14, jObject).toString(), callback);
    }

    /**
     * Each call starts a new thread, so requests run concurrently, their callbacks may arrive in
     * any order, and they run on the worker thread rather than the caller's.
     */
    private static void startRequest(int replyOpCode, String jsonString, ResultCallback callback) {
        new RequestThread(replyOpCode, jsonString, callback).start();
    }

    /**
     * A null jObject leaves the jObject key out entirely, which fetchHouses relies on; any
     * exception is printed and the partly filled envelope is still returned.
     */
    private static JSONObject buildEnvelope(int opCode, JSONObject jObject) {
        JSONObject envelope = new JSONObject();
        try {
        	envelope.put("appVer", 1);
            envelope.put("opCode", opCode);
            if (jObject != null) {
                envelope.put("jObject", jObject);
            }
            // the session id is only sent once a login has succeeded
            if (FreshAirApp.getInstance().session != null) {
                envelope.put("sessionId", FreshAirApp.getInstance().session.getSessionId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return envelope;
    }

    public static void login(ItemInfo userInfo, ResultCallback callback) {
        JSONObject jObject = new JSONObject();
        // Accounts that InputValidator treats as phone numbers are sent with type 2, anything else
        // with type 1.
        int type = InputValidator.isPhoneNumber(userInfo.getAccount()) ? 2 : 1;
        try {
            jObject.put("account", userInfo.getAccount());
            jObject.put("type", type);
        	jObject.put("pwd", userInfo.getPassword());
            jObject.put("dvcModel", 1);
            jObject.put("appVersion", UpdateChecker.getVersionName(FreshAirApp.getInstance()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // LoginCallback stores the session id from the reply before the caller's callback runs, so
        // requests started from that callback already carry it.
        startRequest(130, buildEnvelope(2, jObject).toString(),
                new LoginCallback(userInfo, callback));
    }

    public static void fetchDevices(String houseId, ResultCallback callback) {
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("houseId", houseId);
            jObject.put("idUpdate", 1L);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        startRequest(138, buildEnvelope(10, jObject).toString(), new DeviceListCallback(callback));
    }

    /**
     * When ports is null or empty, no ports key is sent; otherwise each int is listed in order.
     * PortsCallback writes the reply's values into the same device object passed here.
     */
    public static void fetchDevicePorts(Packet device, int[] ports, ResultCallback callback) {
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("houseId", FreshAirApp.getInstance().currentHouse.getName());
            jObject.put("id", device.getKey());
            if (ports != null && ports.length > 0) {
                JSONArray array = new JSONArray();
                for (int port : ports) {
                    array.put(port);
                }
                jObject.put("ports", array);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        startRequest(140, buildEnvelope(12, jObject).toString(), new PortsCallback(device, callback));
    }

    public static void changePassword(String oldPwd, String newPwd, ResultCallback callback) {
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("oldPwd", oldPwd);
            jObject.put("newPwd", newPwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        startRequest(134, buildEnvelope(6, jObject).toString(),
                callback);
    }

    public static void fetchLatestMessages(ResultCallback callback) {
        fetchMessages(0L, 1, 11, callback);
    }

    public static void fetchMessages(long startId, int count, int msgType, ResultCallback callback) {
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("initId", startId);
            jObject.put("msgCount", count);
            jObject.put("msgType", msgType);
            jObject.put("devId", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        startRequest(135, buildEnvelope(7, jObject).toString(), new MessageListCallback(callback));
    }

    public static void register(String nickname, String phone, String pwd, String verify,
                                ResultCallback callback) {
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("userName", nickname);
            jObject.put("mobileNum", phone);
            jObject.put("pwd", pwd);
            jObject.put("verifyCode", verify);
            jObject.put("dvcModel", 1);
            jObject.put("appVersion", UpdateChecker.getVersionName(FreshAirApp.getInstance()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        startRequest(129, buildEnvelope(1, jObject).toString(), callback);
    }

    public static void resetPassword(String pwd, String phone, String verify, ResultCallback callback) {
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("pwd", pwd);
            jObject.put("mobileNum", phone);
            jObject.put("verifyCode", verify);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        startRequest(132, buildEnvelope(4, jObject).toString(), callback);
    }

    public static void requestVerifyCode(String phone, String account, int option, ResultCallback callback) {
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("mobile", phone);
            jObject.put("opCode", option);
            // A blank account is sent as the empty string, so the key is always present; option
            // travels as a nested opCode inside jObject, separate from the envelope's opCode 3.
            jObject.put("account", InputValidator.isBlank(account) ? "" : account);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        startRequest(131, buildEnvelope(3, jObject).toString(),
                callback);
    }

    public static void registerWithDevice(String nickname, String pwd, String mobile, String iotId, ResultCallback callback) {
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("userName", nickname);
            jObject.put("pwd", pwd);
            jObject.put("mobileNum", mobile);
            jObject.put("dvcNumber", iotId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        startRequest(133, buildEnvelope(5, jObject).toString(), callback);
    }

    public static void bindGateway(String gatewayId, String barcodeValue, ResultCallback callback) {
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("idGateway", gatewayId);
            jObject.put("pwd", barcodeValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        startRequest(143, buildEnvelope(15, jObject).toString(), callback);
    }

    /**
     * Blocking variant: it builds the same payload as the callback overload below, but calls send
     * on the current thread and returns its ApiResult, so the caller waits for the whole round
     * trip. Null or empty items leave out the data key.
     */
    public static ApiResult sendDeviceData(String id, DataItem[] items) {
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("dvcId", id);
            jObject.put("houseId", FreshAirApp.getInstance().currentHouse.getName());

            if (items != null && items.length > 0) {
                JSONArray array = new JSONArray();
                for (DataItem item : items) {
                    JSONObject jo = new JSONObject();
                    jo.put("id", item.getId());
                    jo.put("val", CipherUtil.decrypt(item.getRaw()));
                    array.put(jo);
                }
                jObject.put("data", array);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return send(141, buildEnvelope(13, jObject).toString());
    }

    /**
     * Same payload as the blocking overload; the two bodies have to be kept in step.
     */
    public static void sendDeviceData(String id, DataItem[] items, ResultCallback callback) {
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("dvcId", id);
            jObject.put("houseId", FreshAirApp.getInstance().currentHouse.getName());

            if (items != null && items.length > 0) {
                JSONArray array = new JSONArray();
                for (DataItem item : items) {
                    JSONObject jo = new JSONObject();
                    jo.put("id", item.getId());
                    jo.put("val", CipherUtil.decrypt(item.getRaw()));
                    array.put(jo);
                }
                jObject.put("data", array);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        startRequest(141, buildEnvelope(13, jObject).toString(), callback);
    }

    // Posts the request; a reply is accepted only if it echoes the expected opCode and carries errCode 0.
    static ApiResult send(int replyOpCode, String jsonString) {
        ApiResult result = HttpUtil.httpPost(AppConfig.serverUrl, jsonString);

        // Any other result code from HttpUtil is returned unchanged; 9999 here means a body
        // arrived, and that body is cast to String and parsed as JSON.
        if (result.resultCode == 9999) {
            try {
                JSONObject response = new JSONObject((String) result.data);

                // Example: login sends opCode 2 and expects 130. A reply with opCode 130 and
                // errCode 0 makes data the parsed JSONObject, errCode 5 gives 9998 with the
                // ErrorMessages text for 5, and any other opCode gives 9998 with the text for -11.
                if (response.getInt("opCode") == replyOpCode) {
                    int errCode = response.getInt("errCode");

                    if (errCode == 0) {
                        result.data = response;
                    } else {
                        result.resultCode = 9998;
                        result.data = ErrorMessages.getErrorMessage(errCode);
                    }
                } else {
                    result.resultCode = 9998;
                    result.data = ErrorMessages.getErrorMessage(-11);
                }
            } catch (Exception e) {
                // A body that is not JSON, or lacks opCode or errCode, ends up here as 9997; the
                // callbacks therefore see a JSONObject in data only when the code is 9999.
                e.printStackTrace();
                result.resultCode = 9997;
                result.data = "Exception!";
            }
        }

        return result;
    }

}

/*
 * The pay gateway of the pay SDK (com.gardebex.pay): pre-pay parameters for app pay, and the QR pay pages. Billing
 * is not rebuilt: every order it sees is kept, and none is ever paid. Also the html5 demo's page.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PayStubs implements StubServer.Part {

	static final String OK = "000001";

	@Override
	public void register(StubServer server) {
		Map<String, JSONObject> orders = server.stored("pay.orders", ConcurrentHashMap::new);
		server.route("/bbkpay/mobilePay/cps/pre", request -> {
			JSONObject info = keep(orders, request);
			JSONObject answer = answer(OK);
			if (info.getIntValue("channel") == 1) {
				answer.put("data", "app_id=" + info.getString("appId") + "&out_trade_no=" + info.getString("billNo")
						+ "&total_amount=" + info.getString("totalFee") + "&subject=" + info.getString("title"));
			} else {
				JSONObject wechat = new JSONObject();
				wechat.put("appid", info.getString("appId"));
				wechat.put("partnerid", "stub-partner");
				wechat.put("prepayid", "prepay-" + info.getString("billNo"));
				wechat.put("noncestr", Long.toHexString(System.nanoTime()));
				wechat.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
				wechat.put("package", "Sign=WXPay");
				wechat.put("sign", Integer.toHexString(info.toJSONString().hashCode()));
				answer.put("data", wechat.toJSONString());
			}
			return answer;
		});
		server.route("/bbkpay/qrcode/validatePay", request -> {
			keep(orders, request);
			return answer(OK);
		});
		server.route("/bbkpay/qrcode/aliPay", request -> {
			JSONObject info = keep(orders, request);
			return "<html><head><meta charset=\"utf-8\"></head><body><h3>支付宝扫码支付</h3><p>"
					+ info.getString("title") + " ￥" + info.getString("totalFee") + "</p><p>订单 "
					+ info.getString("billNo") + "</p></body></html>";
		});
		server.route("/bbkpay/qrcode/wxPay", request -> {
			JSONObject info = keep(orders, request);
			JSONObject data = new JSONObject();
			data.put("code_url", "weixin://wxpay/bizpayurl?pr=" + info.getString("billNo"));
			data.put("appid", info.getString("appId"));
			JSONObject answer = answer(OK);
			answer.put("data", data.toJSONString());
			return answer;
		});
		server.route("/c_index_3e73321.html",
				request -> "<html><head><meta charset=\"utf-8\"></head><body><h3>HTML5</h3></body></html>");
	}

	/** Keeps the order that the request's JSON body describes, by its bill number. */
	private static JSONObject keep(Map<String, JSONObject> orders, StubServer.Request request) {
		JSONObject info = JSON.parseObject(new String(request.body, StandardCharsets.UTF_8));
		if (info == null) {
			info = new JSONObject();
		}
		String billNo = info.getString("billNo");
		if (billNo != null) {
			orders.put(billNo, info);
		}
		return info;
	}

	private static JSONObject answer(String code) {
		JSONObject answer = new JSONObject();
		answer.put("code", code);
		answer.put("msg", "");
		return answer;
	}
}

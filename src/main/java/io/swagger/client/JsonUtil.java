/*
 * Turns objects into JSON and parses JSON into the client model classes with Gson. A shared static
 * GsonBuilder backs every Gson that getGson creates; the static block sets it once to write null
 * fields and to use a fixed date pattern. The parse methods turn a Class into a reflective Type by
 * matching its simple name against the imported models, either as the class itself or as a List of
 * it. When no name matches, they fall back to Object. Callers use fromJson for one JSON object and
 * fromJsonList for a JSON array.
 */
package io.swagger.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.swagger.client.model.ActionRecord;
import io.swagger.client.model.Address;
import io.swagger.client.model.BoughtShop;
import io.swagger.client.model.Buyer;
import io.swagger.client.model.BuyingRecord;
import io.swagger.client.model.CartPayResp;
import io.swagger.client.model.CartPayRespCounts;
import io.swagger.client.model.CartShopListResp;
import io.swagger.client.model.CartSubInfo;
import io.swagger.client.model.Category;
import io.swagger.client.model.ChangeOrderStatus;
import io.swagger.client.model.ConfigInfo;
import io.swagger.client.model.ConfigInfoData;
import io.swagger.client.model.DetailShop;
import io.swagger.client.model.DetailShopShare;
import io.swagger.client.model.ErrorResp;
import io.swagger.client.model.FullBuyRecords;
import io.swagger.client.model.FullBuyRecordsData;
import io.swagger.client.model.ListShop;
import io.swagger.client.model.Message;
import io.swagger.client.model.Model200;
import io.swagger.client.model.Model2001;
import io.swagger.client.model.Model20010;
import io.swagger.client.model.Model20011;
import io.swagger.client.model.Model20012;
import io.swagger.client.model.Model20013;
import io.swagger.client.model.Model20014;
import io.swagger.client.model.Model20015;
import io.swagger.client.model.Model20016;
import io.swagger.client.model.Model20017;
import io.swagger.client.model.Model20018;
import io.swagger.client.model.Model20019;
import io.swagger.client.model.Model2002;
import io.swagger.client.model.Model20020;
import io.swagger.client.model.Model20021;
import io.swagger.client.model.Model20022;
import io.swagger.client.model.Model20023;
import io.swagger.client.model.Model20023Data;
import io.swagger.client.model.Model2003;
import io.swagger.client.model.Model2003Data;
import io.swagger.client.model.Model2004;
import io.swagger.client.model.Model2005;
import io.swagger.client.model.Model2006;
import io.swagger.client.model.Model2007;
import io.swagger.client.model.Notification;
import io.swagger.client.model.Order;
import io.swagger.client.model.OrderShops;
import io.swagger.client.model.PayResp;
import io.swagger.client.model.PayRespAlipay;
import io.swagger.client.model.PayRespLlpay;
import io.swagger.client.model.PayRespWeixin;
import io.swagger.client.model.ResetPassword;
import io.swagger.client.model.Shipment;
import io.swagger.client.model.SimpleShop;
import io.swagger.client.model.UserInfo;

import java.util.List;

/**
 * Every member is static and the class keeps no state of its own, so nothing here needs an
 * instance.
 */
public class JsonUtil {
	/**
	 * This builder is public and mutable, so any code that changes it changes every Gson built by
	 * getGson after that, including the ones behind toJson, fromJson and fromJsonList. The static
	 * block sets it up before any static method can run, because class initialization finishes
	 * first.
	 */
	public static GsonBuilder gsonBuilder = new GsonBuilder();

	static {
		// Fields holding null are written as explicit JSON null rather than left out, so toJson
		// output keeps every declared field of a model.
		gsonBuilder.serializeNulls();

		// Sets the pattern Gson uses to write and read java.util.Date fields; because the builder
		// is shared, it applies to every later create call.
		gsonBuilder.setDateFormat("");
	}

	/**
	 * Builds a new Gson from the shared builder on every call, so each toJson or parse call pays
	 * the construction cost, and it also sees any change made to the builder in between.
	 */
	public static Gson getGson() {
		return gsonBuilder.create();
	}

	public static String toJson(Object o) {
		// A null argument gives the JSON text null; otherwise the fields written follow the
		// runtime class of o.
		return getGson().toJson(o);
	}

	/**
	 * Parses a JSON array into a List of the model named by cls. Because the cast is unchecked, T
	 * is simply whatever the caller assigns the result to, and a mismatch only shows up as a
	 * ClassCastException when the list or one of its elements is used at the call site. For
	 * example, a two-object array with Address.class yields a List of two Address values; with a
	 * class whose simple name matches no model, the elements come back as Gson's generic maps,
	 * lists, strings, doubles and booleans.
	 */
	@SuppressWarnings("unchecked")
    public static <T> T fromJsonList(String jsonStr, Class cls) {

		// The element type comes only from the simple name of cls, not from the class object
		// itself; see getListType.
		java.lang.reflect.Type type = getListType(cls);

		// Gson returns null for null or empty input and throws JsonSyntaxException for malformed
		// text; this method catches neither.
		T t = (T)getGson().fromJson(jsonStr, type);

		return t;
	}

	/**
	 * Parses one JSON object into the model named by cls, with the same unchecked cast as
	 * fromJsonList. For a matched model, getType yields that model class itself, so the result
	 * equals Gson's fromJson with that class. For an unmatched name the target is Object and Gson
	 * builds its generic form, for example a map for a JSON object, which then fails to cast if
	 * the caller assigns it to a model type.
	 */
	@SuppressWarnings("unchecked")
    public static <T> T fromJson(String jsonStr, Class cls) {

		java.lang.reflect.Type type = getType(cls);

		// Passing a JSON array here for a model class fails with a syntax error, because the
		// target is a single object and not a List.
		T t = (T)getGson().fromJson(jsonStr, type);

		return t;
	}


	/**
	 * Maps a class to the reflective type List<Model> for parsing a JSON array. The match uses
	 * getSimpleName with equalsIgnoreCase, so the package plays no part: a class named order or
	 * Order in any package both select List of io.swagger.client.model.Order. No two listed names
	 * differ only by case, so at most one branch can match and the order of branches does not
	 * change the result. Array classes such as Order[], whose simple name is Order[], match no
	 * branch and fall through to List<Object>.
	 */
	public static java.lang.reflect.Type getListType(Class cls) {

		// Left unassigned here. The final else makes every path set it, so the method never
		// returns null.
		java.lang.reflect.Type type;
		// A null cls throws NullPointerException here, before any matching.
		String className = cls.getSimpleName();

		// Each branch needs an anonymous TypeToken subclass because Java erases generic arguments
		// at runtime; the subclass records List<Model> in its superclass signature, and getType
		// reads it back from there. A new model class needs a branch here and another in getType,
		// or it parses as Object.
		if("ActionRecord".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<ActionRecord>>(){}.getType();
		else if("Address".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<Address>>(){}.getType();
		else if("BoughtShop".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<BoughtShop>>(){}.getType();
		else if("Buyer".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<Buyer>>(){}.getType();
		else if("BuyingRecord".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<BuyingRecord>>(){}.getType();
		else if("CartPayResp".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<CartPayResp>>(){}.getType();
		else if("CartPayRespCounts".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<CartPayRespCounts>>(){}.getType();
		else if("CartShopListResp".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<CartShopListResp>>(){}.getType();
		else if("CartSubInfo".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<CartSubInfo>>(){}.getType();
		else if("Category".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<Category>>(){}.getType();
		else if("ChangeOrderStatus".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<ChangeOrderStatus>>(){}.getType();
		else if("ConfigInfo".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<ConfigInfo>>(){}.getType();
		else if("ConfigInfoData".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<ConfigInfoData>>(){}.getType();
		else if("DetailShop".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<DetailShop>>(){}.getType();
		else if("DetailShopShare".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<DetailShopShare>>(){}.getType();
		else if("ErrorResp".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<ErrorResp>>(){}.getType();
		else if("FullBuyRecords".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<FullBuyRecords>>(){}.getType();
		else if("FullBuyRecordsData".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<FullBuyRecordsData>>(){}.getType();
		else if("ListShop".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<ListShop>>(){}.getType();
		else if("Message".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<Message>>(){}.getType();
		else if("Model200".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<Model200>>(){}.getType();
		else if("Model2001".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<Model2001>>(){}.getType();
		else if("Model20010".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<Model20010>>(){}.getType();
		else if("Model20011".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<Model20011>>(){}.getType();
		else if("Model20012".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<Model20012>>(){}.getType();
		else if("Model20013".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<Model20013>>(){}.getType();
		else if("Model20014".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<Model20014>>(){}.getType();
		else if("Model20015".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<Model20015>>(){}.getType();
		else if("Model20016".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<Model20016>>(){}.getType();
		else if("Model20017".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<Model20017>>(){}.getType();
		else if("Model20018".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<Model20018>>(){}.getType();
		else if("Model20019".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<Model20019>>(){}.getType();
		else if("Model2002".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<Model2002>>(){}.getType();
		else if("Model20020".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<Model20020>>(){}.getType();
		else if("Model20021".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<Model20021>>(){}.getType();
		else if("Model20022".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<Model20022>>(){}.getType();
		else if("Model20023".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<Model20023>>(){}.getType();
		else if("Model20023Data".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<Model20023Data>>(){}.getType();
		else if("Model2003".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<Model2003>>(){}.getType();
		else if("Model2003Data".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<Model2003Data>>(){}.getType();
		else if("Model2004".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<Model2004>>(){}.getType();
		else if("Model2005".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<Model2005>>(){}.getType();
		else if("Model2006".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<Model2006>>(){}.getType();
		else if("Model2007".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<Model2007>>(){}.getType();
		else if("Notification".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<Notification>>(){}.getType();
		else if("Order".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<Order>>(){}.getType();
		else if("OrderShops".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<OrderShops>>(){}.getType();
		else if("PayResp".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<PayResp>>(){}.getType();
		else if("PayRespAlipay".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<PayRespAlipay>>(){}.getType();
		else if("PayRespLlpay".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<PayRespLlpay>>(){}.getType();
		else if("PayRespWeixin".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<PayRespWeixin>>(){}.getType();
		else if("ResetPassword".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<ResetPassword>>(){}.getType();
		else if("Shipment".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<Shipment>>(){}.getType();
		else if("SimpleShop".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<SimpleShop>>(){}.getType();
		else if("UserInfo".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<List<UserInfo>>(){}.getType();
		else 
			type = new com.google.gson.reflect.TypeToken<List<Object>>(){}.getType();

		// Example: cls = Category.class has the simple name Category, matches the tenth branch,
		// and returns the Type List<Category>.
		return type;
	}
	/**
	 * Uses the same simple-name, case-insensitive ladder as getListType, but gives the model type
	 * itself, for a single JSON object. Each listed model is a plain non-generic class, so its
	 * TypeToken resolves to that Class object. The ladder therefore only changes the outcome when
	 * cls is a different class that shares a model's simple name, or when no name matches and the
	 * result is Object.
	 */
	public static java.lang.reflect.Type getType(Class cls) {

		java.lang.reflect.Type type;
		// Model200, Model2001 and Model20010 are distinct names, and the match compares whole
		// strings, so Model2001 never lands in the Model200 branch.
		String className = cls.getSimpleName();

		// Names with no match reach the final else and map to Object, which leaves Gson to pick
		// its own types from the JSON content.
		if("ActionRecord".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<ActionRecord>(){}.getType();
		else if("Address".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<Address>(){}.getType();
		else if("BoughtShop".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<BoughtShop>(){}.getType();
		else if("Buyer".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<Buyer>(){}.getType();
		else if("BuyingRecord".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<BuyingRecord>(){}.getType();
		else if("CartPayResp".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<CartPayResp>(){}.getType();
		else if("CartPayRespCounts".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<CartPayRespCounts>(){}.getType();
		else if("CartShopListResp".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<CartShopListResp>(){}.getType();
		else if("CartSubInfo".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<CartSubInfo>(){}.getType();
		else if("Category".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<Category>(){}.getType();
		else if("ChangeOrderStatus".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<ChangeOrderStatus>(){}.getType();
		else if("ConfigInfo".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<ConfigInfo>(){}.getType();
		else if("ConfigInfoData".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<ConfigInfoData>(){}.getType();
		else if("DetailShop".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<DetailShop>(){}.getType();
		else if("DetailShopShare".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<DetailShopShare>(){}.getType();
		else if("ErrorResp".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<ErrorResp>(){}.getType();
		else if("FullBuyRecords".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<FullBuyRecords>(){}.getType();
		else if("FullBuyRecordsData".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<FullBuyRecordsData>(){}.getType();
		else if("ListShop".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<ListShop>(){}.getType();
		else if("Message".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<Message>(){}.getType();
		else if("Model200".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<Model200>(){}.getType();
		else if("Model2001".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<Model2001>(){}.getType();
		else if("Model20010".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<Model20010>(){}.getType();
		else if("Model20011".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<Model20011>(){}.getType();
		else if("Model20012".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<Model20012>(){}.getType();
		else if("Model20013".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<Model20013>(){}.getType();
		else if("Model20014".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<Model20014>(){}.getType();
		else if("Model20015".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<Model20015>(){}.getType();
		else if("Model20016".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<Model20016>(){}.getType();
		else if("Model20017".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<Model20017>(){}.getType();
		else if("Model20018".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<Model20018>(){}.getType();
		else if("Model20019".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<Model20019>(){}.getType();
		else if("Model2002".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<Model2002>(){}.getType();
		else if("Model20020".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<Model20020>(){}.getType();
		else if("Model20021".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<Model20021>(){}.getType();
		else if("Model20022".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<Model20022>(){}.getType();
		else if("Model20023".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<Model20023>(){}.getType();
		else if("Model20023Data".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<Model20023Data>(){}.getType();
		else if("Model2003".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<Model2003>(){}.getType();
		else if("Model2003Data".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<Model2003Data>(){}.getType();
		else if("Model2004".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<Model2004>(){}.getType();
		else if("Model2005".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<Model2005>(){}.getType();
		else if("Model2006".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<Model2006>(){}.getType();
		else if("Model2007".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<Model2007>(){}.getType();
		else if("Notification".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<Notification>(){}.getType();
		else if("Order".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<Order>(){}.getType();
		else if("OrderShops".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<OrderShops>(){}.getType();
		else if("PayResp".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<PayResp>(){}.getType();
		else if("PayRespAlipay".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<PayRespAlipay>(){}.getType();
		else if("PayRespLlpay".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<PayRespLlpay>(){}.getType();
		else if("PayRespWeixin".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<PayRespWeixin>(){}.getType();
		else if("ResetPassword".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<ResetPassword>(){}.getType();
		else if("Shipment".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<Shipment>(){}.getType();
		else if("SimpleShop".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<SimpleShop>(){}.getType();
		else if("UserInfo".equalsIgnoreCase(className))
			type = new com.google.gson.reflect.TypeToken<UserInfo>(){}.getType();
		else 
			type = new com.google.gson.reflect.TypeToken<Object>(){}.getType();

		// Example: a class named ordershops in any package yields the Type of
		// io.swagger.client.model.OrderShops, not the class passed in.
		return type;
	}
}

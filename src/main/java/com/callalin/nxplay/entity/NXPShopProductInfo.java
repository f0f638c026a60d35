package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import java.util.List;

/**
 * Answer of the point shop's product detail: the product (name, description, caution, image, price, status 3: sold out, sales text, where it is used, bonus item), its expiry (date, or days; -1: none), category and lottery number with the lottery's items, and the server's return value.
 */
public class NXPShopProductInfo extends NXPAPIResult {
	private int returnValue;
	private String productName;
	private String description;
	private String caution;
	private String resourceID;
	private int price;
	private int productStatus;
	private String salesText;
	private String usePlace;
	private String bonusItem;
	private String expireDate;
	private int expireDayCount;
	private int mainCategoryCode;
	private int lotteryNo;
	private List<NXPLotteryItemInfo> lotteryItemList;
	private int dailyOrderQuantity;

	public int getReturnValue() {
		return returnValue;
	}

	public String getProductName() {
		return productName;
	}

	public String getDescription() {
		return description;
	}

	public String getCaution() {
		return caution;
	}

	public String getResourceID() {
		return resourceID;
	}

	public int getPrice() {
		return price;
	}

	public int getProductStatus() {
		return productStatus;
	}

	public String getSalesText() {
		return salesText;
	}

	public String getUsePlace() {
		return usePlace;
	}

	public String getBonusItem() {
		return bonusItem;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public int getExpireDayCount() {
		return expireDayCount;
	}

	public int getMainCategoryCode() {
		return mainCategoryCode;
	}

	public int getLotteryNo() {
		return lotteryNo;
	}

	public List<NXPLotteryItemInfo> getLotteryItemList() {
		return lotteryItemList;
	}

	public int getDailyOrderQuantity() {
		return dailyOrderQuantity;
	}

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}

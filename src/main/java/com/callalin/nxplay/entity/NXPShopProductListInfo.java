package com.callalin.nxplay.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One point-shop product: number, name, image resource id, badge flags (ic1, ic2), sales text,
 * state, price and list price (cost, 0 for none), where it can be used and its type code.
 */
public class NXPShopProductListInfo implements Parcelable {

	public int productNo;
	public String productName;
	public String resourceID;
	public int ic1;
	public int ic2;
	public String salesText;
	public int status;
	public int price;
	public int cost;
	public String usePlace;
	public int typeCode;

	/** The point shop list hands each category page its products in the page's arguments. */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(productNo);
		dest.writeString(productName);
		dest.writeString(resourceID);
		dest.writeInt(ic1);
		dest.writeInt(ic2);
		dest.writeString(salesText);
		dest.writeInt(status);
		dest.writeInt(price);
		dest.writeInt(cost);
		dest.writeString(usePlace);
		dest.writeInt(typeCode);
	}

	public static final Creator<NXPShopProductListInfo> CREATOR = new Creator<NXPShopProductListInfo>() {
		@Override
		public NXPShopProductListInfo createFromParcel(Parcel in) {
			NXPShopProductListInfo info = new NXPShopProductListInfo();
			info.productNo = in.readInt();
			info.productName = in.readString();
			info.resourceID = in.readString();
			info.ic1 = in.readInt();
			info.ic2 = in.readInt();
			info.salesText = in.readString();
			info.status = in.readInt();
			info.price = in.readInt();
			info.cost = in.readInt();
			info.usePlace = in.readString();
			info.typeCode = in.readInt();
			return info;
		}

		@Override
		public NXPShopProductListInfo[] newArray(int size) {
			return new NXPShopProductListInfo[size];
		}
	};
}

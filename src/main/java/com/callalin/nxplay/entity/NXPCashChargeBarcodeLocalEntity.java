package com.callalin.nxplay.entity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.util.List;

/**
 * The Nexon cash charge barcodes kept on the device (stored as JSON): normally two
 * (chargeCashBarcode), each with its number and its image as Base64 PNG bytes.
 */
public class NXPCashChargeBarcodeLocalEntity {
	public List<ChargeCashBarcode> chargeCashBarcode;

	/** One barcode: its number and its image (Base64). */
	public static class ChargeCashBarcode {
		public String barcodeNumber;
		public String barcodeImage;

		/** The decoded image, or null when there is none or it does not decode. */
		public Bitmap getBarcodeBitmap() {
			if (barcodeImage == null || barcodeImage.isEmpty()) {
				return null;
			}
			try {
				byte[] bytes = Base64.decode(barcodeImage, Base64.NO_WRAP);
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			} catch (IllegalArgumentException e) {
				return null;
			}
		}
	}
}

package com.callalin.platform.store.billing.result;

import com.callalin.core.requestpostman.result.NXToyResult;

import java.util.List;

/**
 * The user's paid stamps not finished yet; payloads are Base64 JSON.
 */
public class NXToyRestoreResult extends NXToyResult {
    public List<RestoreStamp> restore_stamps;

    public static class RestoreStamp {
        public String stamp_id;
        public String stamp_token;
        public String service_payload;
        public String stamp_payload;
        public List<Product> products;

        @Override
        public String toString() {
            return "RestoreStamp{stamp_id:" + stamp_id + ", products:" + products + "}";
        }
    }

    public static class Product {
        public String product_id;
        public int quantity;

        @Override
        public String toString() {
            return "Product{product_id:" + product_id + ", quantity:" + quantity + "}";
        }
    }
}

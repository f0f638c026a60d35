package kr.co.callalin.npaccount.cart;

/** A product the game puts in a cart (JSON in the engine's calls): its id and quantity. */
public class NPCartItem {
    public String productId;
    public int quantity;
}

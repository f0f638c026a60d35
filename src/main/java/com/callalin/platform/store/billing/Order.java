package com.callalin.platform.store.billing;

import android.app.Activity;

/**
 * 구매 프로세스를 추상화 시킨다.
 *
 * @property[transaction] 주문 정보
 */
abstract class Order {
    protected final Transaction transaction;
    private Activity activity;
    protected final Integer loggerSerialNumber;

    /**
     * The number is only used as the "[Billing#n]" prefix in log lines.
     */
    public Order(Transaction transaction, Integer no) {
        this.transaction = transaction;
        this.loggerSerialNumber = no;
    }

    //transaction 정보를 기반으로 프로세스를 돌고 콜백을 받는다.
    public abstract void process(ProcessCallback callback);
    //transaction 정보를 제외한, 종료 후 내부 처리
    public abstract void completeState();
    /**
     * States call this to hand the order on, for example to OrderFailState on any error.
     */
    public abstract void setOrderState(OrderState orderState);

    public interface ProcessCallback {
        void onCompleted(Transaction transaction);
    }

    /**
     * Null until setActivity is called. The quantity dialogs receive it as it is.
     */
    public Activity getActivity() {
        return this.activity;
    }

    public Integer getLoggerSerialNumber() {
        return loggerSerialNumber;
    }

    public Transaction getTransaction() {
        return transaction;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}

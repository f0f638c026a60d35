package com.facebook.share.model;

/* Stand-in for the Facebook SDK's GameRequestContent (see com.facebook.share.widget.GameRequestDialog). */
public final class GameRequestContent {

    public enum ActionType {
        SEND, ASKFOR, TURN
    }

    private final String to;
    private final String message;
    private final String objectId;
    private final ActionType actionType;

    private GameRequestContent(Builder builder) {
        this.to = builder.to;
        this.message = builder.message;
        this.objectId = builder.objectId;
        this.actionType = builder.actionType;
    }

    public String getTo() {
        return to;
    }

    public String getMessage() {
        return message;
    }

    public String getObjectId() {
        return objectId;
    }

    public ActionType getActionType() {
        return actionType;
    }

    public static final class Builder {
        private String to;
        private String message;
        private String objectId;
        private ActionType actionType;

        public Builder setTo(String to) {
            this.to = to;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setObjectId(String objectId) {
            this.objectId = objectId;
            return this;
        }

        public Builder setActionType(ActionType actionType) {
            this.actionType = actionType;
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(this);
        }
    }
}

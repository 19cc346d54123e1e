package com.lanmerix.panic3dkit;

/**
 * Represents a context, layout, etc ... entry in the activity backstack
 */

public class P3DKBackstackItem {

    /**
     * AR and CARDBOARD are never produced by fromTriggerId; items of those types must be built
     * directly.
     */
    public enum TYPE {
        UNKNOWN,
        PIVOT, EGO, AR, BUILDING_FLOOR, CARDBOARD;

        /**
         * Only ids 3, 2 and 101 are mapped. Any other id gives UNKNOWN, which restoreState handles
         * by restoring the layout only.
         */
        public static TYPE fromTriggerId(int triggerId) {
            if (triggerId == P3DKConst.TRIGGER_TYPE_PIVOT)
                return PIVOT;
            if (triggerId == P3DKConst.TRIGGER_TYPE_EGO)
                return EGO;
            if (triggerId == P3DKConst.TRIGGER_TYPE_BUILDING_FLOOR)
                return BUILDING_FLOOR;
            return UNKNOWN;
        }
    }

    /**
     * The type of possible activity
     */
    private TYPE type;
    /**
     * The layout that was loaded when the stack item was created
     */
    private String state;
    /**
     * The trigger that was activated when the stack item was created
     */
    private String trigger;

    /**
     * Constructor
     *
     * @param type
     * @param state
     */
    public P3DKBackstackItem(TYPE type, String state) {
        // trigger stays null here, so restoring a PIVOT item activates no trigger.
        this.type = type;
        this.state = state;
    }

    /**
     * Constructor
     *
     * @param type
     * @param state
     * @param trigger
     */
    public P3DKBackstackItem(TYPE type, String state, String trigger) {
        this.type = type;
        this.state = state;
        this.trigger = trigger;
    }

    /**
     * Restore the state of the activity for the item
     *
     * @param activity
     */
    public void restoreState(P3DKHybridActivity activity) {
        // A null state skips the layout step in every branch. Where a context change or pivot
        // reset happens, it is sent before the layout. BUILDING_FLOOR ignores both state and
        // trigger.
        switch (type) {
            case EGO: {
                P3DKApi.gyroCameraDisableTouch();
                activity.changeContext(P3DKContext.TOUCH);
                if (state != null) {
                    P3DKApi.setSceneLayout(state);
                }
                break;
            }
            case PIVOT: {
                P3DKApi.clearCameraPivot();
                if (trigger != null) {
                    P3DKApi.activateTrigger(trigger);
                }
                if (state != null) {
                    P3DKApi.setSceneLayout(state);
                }
                break;
            }
            case BUILDING_FLOOR: {
                P3DKApi.activateBuilding("unsetFloor");
                break;
            }
            case AR: {
                activity.changeContext(P3DKContext.TOUCH);
                if (state != null) {
                    P3DKApi.setSceneLayout(state);
                }
                break;
            }
            case CARDBOARD: {
                activity.disableCardboard();
                if (state != null) {
                    P3DKApi.setSceneLayout(state);
                }
                break;
            }
            default: {
                if (state != null) {
                    P3DKApi.setSceneLayout(state);
                }
                break;
            }
        }

    }

    public TYPE getType() {
        return type;
    }
}

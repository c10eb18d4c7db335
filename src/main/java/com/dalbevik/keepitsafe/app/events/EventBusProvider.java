package com.dalbevik.keepitsafe.app.events;

/**
 * Holds the one bus shared by the whole process, built at class load.
 */
public final class EventBusProvider {

    /**
     * Singleton event bus
     * 单例事件总线
     */
    private static final EventBus bus = new EventBus();

    /**
     * Get the instance of the singleton event bus
     *
     * 获取单例事件总线的实例
     *
     * @return EventBus singleton instance
     */
    public static EventBus getBus() {
        return bus;
    }

}

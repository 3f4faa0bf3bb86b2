/*
 * Posts a bare TaskRefreshEvent on the default EventBus only when needed: an empty key always
 * posts, and any other key posts only if the TaskListCache singleton knows the task and it is
 * neither complete nor available.
 */
package xyz.zendenor.happytribe.data.event;

import org.greenrobot.eventbus.EventBus;

import app.helper.TaskListCache;

import xyz.zendenor.happytribe.data.model.TaskListVo;

public class TaskRefreshEvent extends BaseEvent {
    public static void notifyDailyTaskRefresh(String taskKey) {
        // Comparing from the literal keeps a null key from throwing here; null goes on to the
        // cache lookup instead.
        if ("".equals(taskKey)) {
            //如果属性为空，一律刷新任务；
            EventBus.getDefault().post(new TaskRefreshEvent());
        } else {
            TaskListVo task = TaskListCache.getInstance().getTaskByKey(taskKey);
            if (task == null) {
                return;
            }
            // 已完成或可用状态的任务，不再刷新任务
            if (task.isTaskComplete() || task.isTaskAvailable()) {
                return;
            } else {
                EventBus.getDefault().post(new TaskRefreshEvent());
            }
        }
    }
}

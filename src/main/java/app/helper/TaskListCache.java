/*
 * Holds the last task list in a lazily created shared instance and looks up tasks by key with a
 * linear scan. setTaskList stores the caller's list reference itself, so later changes to that
 * list are visible to getTaskByKey.
 */
package app.helper;

import com.ui.library.util.CollectionUtils;

import java.util.List;

import xyz.zendenor.happytribe.data.model.TaskListVo;

public class TaskListCache {

    public static TaskListCache instance;

    public List<TaskListVo> taskList;

    public static TaskListCache getInstance() {
        if (instance == null) {
            synchronized (TaskListCache.class) {
                if (instance == null) {
                    instance = new TaskListCache();
                }
            }
        }
        return instance;
    }

    public TaskListVo getTaskByKey(String key) {
        if (CollectionUtils.isEmpty(taskList)) {
            return null;
        }
        for (TaskListVo task : taskList) {
            // The key is the receiver of equals, so it must be non-null; an empty list or no match
            // returns null.
            if (key.equals(task.getTaskKey())) {
                return task;
            }
        }
        return null;
    }

    public void setTaskList(List<TaskListVo> taskList) {
        this.taskList = taskList;
    }
}

/*
 * Models one task: its name, description, key, progress counters, weight and a numeric status. The
 * status helpers turn taskStatus codes into states, and isGameTask groups tasks by taskKey. The
 * progress fields are stored as given and are not compared here.
 */
package xyz.zendenor.happytribe.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class TaskListVo extends BaseModel {
    public String description;
    public int id;
    public String name;
    public int progressNow;
    public String taskKey;
    public int taskStatus;
    public int totalProgress;
    public int weight;

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getProgressNow() {
        return progressNow;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public int getTotalProgress() {
        return totalProgress;
    }

    public int getWeight() {
        return weight;
    }

    public boolean isTaskAvailable() {
        return getTaskStatus() == 2;
    }

    public boolean isTaskTodo() {
        return getTaskStatus() == 1;
    }

    public boolean isTaskComplete() {
        return getTaskStatus() == 3;
    }

    /**
     * Matches taskKey exactly and case-sensitively against four keys. Calling equals on the
     * literals means a null taskKey returns false instead of throwing.
     */
    public boolean isGameTask() {
        return "puzzle".equals(getTaskKey())
                || "collect_card".equals(getTaskKey())
                || "wish".equals(getTaskKey())
                || "jackpot".equals(getTaskKey());
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProgressNow(int progressNow) {
        this.progressNow = progressNow;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public void setTotalProgress(int totalProgress) {
        this.totalProgress = totalProgress;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}

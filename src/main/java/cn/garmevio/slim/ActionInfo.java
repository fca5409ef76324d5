/*
 * Keeps an undo/redo history of ActionType entries, where index marks the last applied entry and
 * -1 means none. push first drops every entry after index, so a new action discards the redo
 * branch. undo returns the entry at index and steps back, and redo steps forward and returns that
 * entry. Both return null when there is nothing to move to.
 */
package cn.garmevio.slim;

import java.util.ArrayList;

public class ActionInfo
{
    private ArrayList<ActionType> actions;
    private int index = -1;

    public ActionInfo()
    {
        this.actions = new ArrayList<ActionType>();
    }

    void push(ActionType type)
    {
        //删除重做缓存数据 ---整理数据
        for(int i = this.actions.size() - 1; i > this.index; i--)
        {
            if(i >= 0) this.actions.remove(i);
        }

        this.index++;
        this.actions.add(type);
    }

    public ActionType undo()
    {
        ActionType type = null;

        if(this.actions.size() > 0 && this.index > -1 && this.index <= this.actions.size() - 1)
        {
            type = this.actions.get(this.index);
            this.index--;
        }
        else
        {
            this.index = -1;
        }

        return type;
    }

    public ActionType redo()
    {
        ActionType type = null;

        if(this.actions.size() > 0 && this.index < this.actions.size() - 1 && this.index >= -1)
        {
            this.index++;
            type = this.actions.get(this.index);
        }
        else
        {
            this.index = this.actions.size() - 1;
        }

        return type;
    }

    public int size()
    {
        return this.actions.size();
    }

    public int getIndex()
    {
        return this.index;
    }

    enum ActionType
    {
        Manual, // 手动
        Tool    // 工具
    }
}

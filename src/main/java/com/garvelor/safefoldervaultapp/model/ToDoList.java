/*
 * Represents one to-do row in the ORMLite table tblToDoList. A row has a title, a date and a time
 * held as nullable Long values, a repeat setting and reminder text as strings, and a checked flag.
 * Only isChecked lacks a setter, so code here sets it only through the full constructor, and
 * ORMLite fills it when reading a row.
 */
package com.garvelor.safefoldervaultapp.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tblToDoList")
public class ToDoList implements Serializable {
    /**
     * Generated by the database on insert; apart from ORMLite, only setId and the full constructor
     * assign it.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    @DatabaseField(columnName = "title")
    private String title;

    /**
     * Long rather than long, so the date and time columns can hold null when no value is set.
     */
    @DatabaseField(columnName = "dateTodo")
    private Long dateTodo;

    @DatabaseField(columnName = "timeTodo")
    private Long timeTodo;

    @DatabaseField(columnName = "repeatTodo")
    private String repeatTodo;

    @DatabaseField(columnName = "remindertext")
    private String remindertext;

    @DatabaseField(columnName = "isChecked")
    private boolean isChecked;

    /**
     * ORMLite needs this constructor to create objects when reading rows.
     */
    public ToDoList() {
    }

    public Long getDateTodo() {
        return dateTodo;
    }

    public int getId() {
        return id;
    }

    public String getRemindertext() {
        return remindertext;
    }

    public String getRepeatTodo() {
        return repeatTodo;
    }

    public Long getTimeTodo() {
        return timeTodo;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setDateTodo(Long dateTodo) {
        this.dateTodo = dateTodo;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRemindertext(String remindertext) {
        this.remindertext = remindertext;
    }

    public void setRepeatTodo(String repeatTodo) {
        this.repeatTodo = repeatTodo;
    }

    public void setTimeTodo(Long timeTodo) {
        this.timeTodo = timeTodo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Prints all seven fields; a null Long appears as null, for example dateTodo=null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ToDoList{id=");
        sb.append(this.id);
        sb.append(", title='");
        sb.append(this.title);
        sb.append('\'');
        sb.append(", dateTodo=");
        sb.append(this.dateTodo);
        sb.append(", timeTodo=");
        sb.append(this.timeTodo);
        sb.append(", repeatTodo='");
        sb.append(this.repeatTodo);
        sb.append('\'');
        sb.append(", remindertext='");
        sb.append(this.remindertext);
        sb.append('\'');
        sb.append(", isChecked=");
        sb.append(this.isChecked);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Assigns every field, including id and isChecked.
     */
    public ToDoList(int id, String title, Long dateTodo, Long timeTodo, String repeatTodo, String remindertext, boolean isChecked) {
        this.id = id;
        this.title = title;
        this.dateTodo = dateTodo;
        this.timeTodo = timeTodo;
        this.repeatTodo = repeatTodo;
        this.remindertext = remindertext;
        this.isChecked = isChecked;
    }
}

package com.zenrono.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Settings implements Serializable {
    private ArrayList<Section> sections;
    private ArrayList<Reminder> reminders;
    private boolean enabled;

    public ArrayList<Section> getSections() {
        return sections;
    }

    public ArrayList<Reminder> getReminders() {
        return reminders;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setSections(ArrayList<Section> sections) {
        this.sections = sections;
    }

    public void setReminders(ArrayList<Reminder> reminders) {
        this.reminders = reminders;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}

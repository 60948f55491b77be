package com.zenrono.model;

import java.io.Serializable;
import java.util.ArrayList;

public class FormField implements Serializable {
    private int count;
    private int limit;
    private boolean enabled;
    private boolean visible;
    private boolean editable;
    private boolean multiline;
    private boolean hidden;
    private boolean checked;
    private boolean readonly;
    private boolean secret;
    private boolean focusable;
    private boolean searchable;
    private String title;
    private String countryEn;
    private String hint;
    private Link handler;
    private Choice tertiary;
    private Choice secondary;
    private Choice primary;
    private ArrayList<Choice> optionsPrimary;
    private ArrayList<Choice> optionsPrimary2;
    private ArrayList<Choice> optionsSecondary;
    private String caption;
    private String description;
    private String placeholder;
    private String icon;
    private boolean required;

    public int getCount() {
        return count;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isMultiline() {
        return multiline;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isReadonly() {
        return readonly;
    }

    public boolean isSecret() {
        return secret;
    }

    public boolean isFocusable() {
        return focusable;
    }

    public boolean isSearchable() {
        return searchable;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return countryEn;
    }

    public String getHint() {
        return hint;
    }

    public Link getHandler() {
        return handler;
    }

    public Choice getTertiary() {
        return tertiary;
    }

    public Choice getSecondary() {
        return secondary;
    }

    public Choice getPrimary() {
        return primary;
    }

    public ArrayList<Choice> getExtras() {
        return optionsPrimary;
    }

    public ArrayList<Choice> getOptionsPrimary() {
        return optionsPrimary2;
    }

    public ArrayList<Choice> getOptionsSecondary() {
        return optionsSecondary;
    }

    public String getCaption() {
        return caption;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isRequired() {
        return required;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setMultiline(boolean multiline) {
        this.multiline = multiline;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setReadonly(boolean readonly) {
        this.readonly = readonly;
    }

    public void setSecret(boolean secret) {
        this.secret = secret;
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public void setSearchable(boolean searchable) {
        this.searchable = searchable;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCountryEn(String countryEn) {
        this.countryEn = countryEn;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setHandler(Link handler) {
        this.handler = handler;
    }

    public void setTertiary(Choice tertiary) {
        this.tertiary = tertiary;
    }

    public void setSecondary(Choice secondary) {
        this.secondary = secondary;
    }

    public void setPrimary(Choice primary) {
        this.primary = primary;
    }

    public void setOptionsPrimary(ArrayList<Choice> optionsPrimary) {
        this.optionsPrimary = optionsPrimary;
    }

    public void setOptionsPrimary2(ArrayList<Choice> optionsPrimary2) {
        this.optionsPrimary2 = optionsPrimary2;
    }

    public void setOptionsSecondary(ArrayList<Choice> optionsSecondary) {
        this.optionsSecondary = optionsSecondary;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }
}

/*
 * Wraps the list of app records as one Jackson-bound response; the constructor stores the given
 * list itself rather than a copy.
 */
package com.meltetro.Model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.util.ArrayList;

@JsonSerialize(include= JsonSerialize.Inclusion.NON_NULL)
public class MobAppMasters_Response implements Serializable {
    private ArrayList<MobAppMasters_Model> mobAppMasters_models;
    /**
     * A creator with one unnamed argument lets Jackson bind a whole JSON array straight to the
     * list.
     */
    @JsonCreator
    public MobAppMasters_Response(ArrayList<MobAppMasters_Model> mobAppMasters_models) {
        this.mobAppMasters_models = mobAppMasters_models;
    }
    public ArrayList<MobAppMasters_Model> getMobAppMasters_models() {
        return mobAppMasters_models;
    }
}

package com.valratro.michael.gonzalez.managermodule.test.owner.models;

import org.json.JSONObject;

/**
 * One user of the sample service ({"id":2,"email":"..."}). The native handler passes null when
 * the reply is not JSON; the fields then stay empty.
 */
public class SampleData {
    private int id;
    private String email;

    public SampleData(JSONObject jsonObject) {
        if (jsonObject != null) {
            id = jsonObject.optInt("id");
            email = jsonObject.optString("email", null);
        }
    }

    public int getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }
}

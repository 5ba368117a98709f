/*
 * Gson-mapped included and excluded zone arrays, passed to HomeZone without conversion.
 */
package com.dranoza.dranoza.api.bridge;

import com.google.gson.annotations.SerializedName;
import com.dranoza.dranoza.model.HomeZone;

public class ApiHomeZone {
  @SerializedName("included")
  String[] included;

  @SerializedName("excluded")
  String[] excluded;

  public HomeZone toModel() {
    return new HomeZone(included, excluded);
  }
}

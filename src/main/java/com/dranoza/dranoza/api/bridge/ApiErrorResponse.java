/*
 * Gson-mapped JSON:API error envelope. Callers test hasErrors before reading the list.
 */
package com.dranoza.dranoza.api.bridge;

import com.google.gson.annotations.SerializedName;
import com.dranoza.dranoza.api.jsonapi.JsonApiError;

import java.util.List;

/**
 * An error response from the API.
 */
public class ApiErrorResponse {

  @SerializedName("errors") private List<JsonApiError> errors;

  /**
   * The result is false both when the errors field is absent (null) and when it is an empty array.
   */
  public boolean hasErrors() {
    return errors != null && !errors.isEmpty();
  }

  public List<JsonApiError> getErrors() {
    return errors;
  }
}

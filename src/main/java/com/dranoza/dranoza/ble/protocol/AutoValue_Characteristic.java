/*
 * Immutable value holder behind Characteristic: the constructor rejects null strings, the getters
 * return the stored fields, and equals, hashCode and toString use all four of them. Equality and
 * hashing ignore the GATT handles and multi-write progress kept in the Characteristic base class,
 * so two instances bound to different connections still compare equal.
 */
package com.dranoza.dranoza.ble.protocol;

final class AutoValue_Characteristic extends Characteristic {

  private final String name;
  private final String serviceUUID;
  private final String characteristicUUID;
  private final boolean subscribed;

  AutoValue_Characteristic(
      String name,
      String serviceUUID,
      String characteristicUUID,
      boolean subscribed) {
    // Null checks run in field order, so the first null argument names itself in the exception
    // message; subscribed is a primitive and needs no check.
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    if (serviceUUID == null) {
      throw new NullPointerException("Null serviceUUID");
    }
    this.serviceUUID = serviceUUID;
    if (characteristicUUID == null) {
      throw new NullPointerException("Null characteristicUUID");
    }
    this.characteristicUUID = characteristicUUID;
    this.subscribed = subscribed;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public String getServiceUUID() {
    return serviceUUID;
  }

  @Override
  public String getCharacteristicUUID() {
    return characteristicUUID;
  }

  @Override
  public boolean isSubscribed() {
    return subscribed;
  }

  @Override
  public String toString() {
    return "Characteristic{"
         + "name=" + name + ", "
         + "serviceUUID=" + serviceUUID + ", "
         + "characteristicUUID=" + characteristicUUID + ", "
         + "subscribed=" + subscribed
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the getters, so any Characteristic subtype with the same four values counts
    // as equal.
    if (o instanceof Characteristic) {
      Characteristic that = (Characteristic) o;
      return (this.name.equals(that.getName()))
           && (this.serviceUUID.equals(that.getServiceUUID()))
           && (this.characteristicUUID.equals(that.getCharacteristicUUID()))
           && (this.subscribed == that.isSubscribed());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Each step multiplies by the prime 1000003 and XORs in the next field; 1231 and 1237 are the
    // hash values Boolean uses for true and false.
    h *= 1000003;
    h ^= this.name.hashCode();
    h *= 1000003;
    h ^= this.serviceUUID.hashCode();
    h *= 1000003;
    h ^= this.characteristicUUID.hashCode();
    h *= 1000003;
    h ^= this.subscribed ? 1231 : 1237;
    return h;
  }

}

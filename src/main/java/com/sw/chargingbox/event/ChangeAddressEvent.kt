/*
 * Carries one address bean to whoever subscribes to this event type.
 */
package com.sw.chargingbox.event

import com.sw.chargingbox.core.address.bean.AddressListBean

class ChangeAddressEvent(val addressBean: AddressListBean.AddressBean)

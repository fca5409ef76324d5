package com.elnenor.beautymall.bean.placeorder.reauest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserAddressRequest implements Serializable {
}

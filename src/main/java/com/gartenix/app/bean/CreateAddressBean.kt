package com.gartenix.app.bean

class CreateAddressBean

package com.gartenix.app.bean

class RewardDashbBean

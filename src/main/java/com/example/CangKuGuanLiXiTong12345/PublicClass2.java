package com.example.CangKuGuanLiXiTong12345;

import android.app.Activity;

//					拓展Activity
public class PublicClass2 extends Activity {
}

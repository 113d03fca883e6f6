/*
 * Contract for storing an uploaded image under a toilet name.
 */
package com.example.modular.toilet.service;

import com.example.util.Result;

import org.springframework.web.multipart.MultipartFile;

public interface ToiletImgService{

    Result downloadImg(MultipartFile files, String toiletName);
}

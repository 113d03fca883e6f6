/*
 * Stores an uploaded toilet image on the local disk and returns a URL for it. The upload is first
 * decoded by isImage to reject anything that is not an image. It is then opened again to read the
 * image format, which supplies the file extension. The file name is the configured prefix, then
 * the toilet name, then that extension, and it is written under the configured local directory.
 * The returned URL joins the configured URL base, server port, path pattern and file name.
 */
package com.example.modular.toilet.service.impl;

import com.example.common.ResultCodeConstant;
import com.example.modular.toilet.service.IToiletService;
import com.example.modular.toilet.service.ToiletImgService;
import com.example.util.Result;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.imageio.stream.ImageInputStream;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class ToiletImgServiceImpl implements ToiletImgService {
    private final Logger logger = LoggerFactory.getLogger(ToiletImgServiceImpl.class);

    @Autowired
    private IToiletService toiletService;

    /**
     * The string settings below default to empty when unset. The file name, save path and URL are
     * built by plain string joining, so the local path and the URL parts must carry their own
     * separators.
     */
    @Value("${toilet.img.prefixName:}")
    private String toiletImgPrefixName;
    @Value("${toilet.img.localPath:}")
    private String toiletImgLocalPath;
    @Value("${toilet.img.urlName:}")
    private String toiletImgUrlName;
    @Value("${server.port:}")
    private Integer serverPort;
    @Value("${toilet.img.path-pattern:}")
    private String toiletImgPathPattern;

    /**
     * 公厕图片上传 - 接口
     */
    @Override
    public Result downloadImg(MultipartFile files, String toiletName) {
        /** 参数格式验证 */
        if(files == null || StringUtils.isBlank(toiletName)){
            return new Result(ResultCodeConstant.FAIL_CODE, "参数不能为空！");
        }
        /** 上传文件参数类型校验 */
        if (!isImage(files)){
            return new Result(ResultCodeConstant.FAIL_CODE, "请使用图片文件类型上传图片！");
        }

        String imgLastName; //得到 png
        // The extension comes from the format of the decoded bytes, not the declared content type;
        // PNG bytes give "png", JPEG bytes "jpeg".
        try (InputStream in = files.getInputStream(); ImageInputStream imgIn = ImageIO.createImageInputStream(in)) {
            imgLastName = ImageIO.getImageReaders(imgIn).next().getFormatName().toLowerCase();
        } catch (IOException e) {
            logger.error("【公厕图片保存接口】保存失败：{}",e.getMessage());
            return new Result(ResultCodeConstant.FAIL_CODE, "图片上传失败！");
        }
        // With prefix "toilet_", name "A1" and PNG bytes, the name becomes "toilet_A1.png".
        String toiletImgName = toiletImgPrefixName + toiletName + "." +imgLastName;

        File fileDir=new File(toiletImgLocalPath);
        // Missing directories are created before the save, and the result of mkdirs is not
        // checked.
        if (!fileDir.exists()){
            fileDir.mkdirs();
        }

        String path = toiletImgLocalPath + toiletImgName;
        File imgFile = new File(path);
        try {
            /** 图片只能保存在图片目录下 */
            File imgDir = new File(toiletImgLocalPath + toiletImgPrefixName + "." + imgLastName)
                    .getCanonicalFile().getParentFile();
            File imgParent = imgFile.getCanonicalFile().getParentFile();
            if (imgParent == null || !imgParent.equals(imgDir)) {
                return new Result(ResultCodeConstant.FAIL_CODE, "参数不正确！");
            }
            /** 执行图片保存 */
            files.transferTo(imgFile);
        } catch (IOException e) {
            logger.error("【公厕图片保存接口】保存失败：{}",e.getMessage());
            return new Result(ResultCodeConstant.FAIL_CODE, "图片上传失败！");
        }

        // The URL is four parts joined with nothing between them: URL base, port, path pattern,
        // file name.
        String imgPath = toiletImgUrlName + serverPort + toiletImgPathPattern + toiletImgName;
        Map<String,String> map = new HashMap<>();
        map.put("imgUrl", imgPath);
        return new Result(map);
    }

    /**
     * Returns true only when ImageIO decodes the stream into an image with non-zero width and
     * height. Any exception counts as not an image. It consumes its own stream, so downloadImg
     * asks the upload for a new stream afterwards.
     */
    public static final boolean isImage(MultipartFile file) {
        boolean flag = false;
        try (InputStream in = file.getInputStream()) {
            BufferedImage bufferedImage = ImageIO.read(in);
            //通过ImageIO的read方法来判断是否为图片
            if (bufferedImage == null) {
                return false;
            }

            int width = bufferedImage.getWidth();
            int height = bufferedImage.getHeight();
            //判断宽高是否为零
            if (width == 0 || height == 0) {
                flag = false;
            } else {
                flag = true;
            }
        }catch (IOException e){
            flag = false;
        }catch (Exception e){
            flag = false;
        }
        return flag;
    }

}

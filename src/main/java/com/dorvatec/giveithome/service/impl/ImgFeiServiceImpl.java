/*
 * Stores images and QR codes on FastDFS storage and keeps their paths in the database through the
 * mappers. Uploads read the bytes from a multipart file or a local file. They ask the tracker for
 * a storage node in group1 and upload there, and the returned group and remote name are joined
 * into a path such as "group1/M00/00/00/x.jpg". Deletion first checks ownership, then removes the
 * database rows, then removes the stored files by stripping that "group1/" prefix. Pet QR codes
 * are fetched from the mini-program code endpoint only when the stored path is missing or the
 * remote file reports no content.
 */
package com.dorvatec.giveithome.service.impl;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.dorvatec.giveithome.code.CommonCode;
import com.dorvatec.giveithome.code.ImgFeiCode;
import com.dorvatec.giveithome.code.QrCode;
import com.dorvatec.giveithome.config.SettingConfig;
import com.dorvatec.giveithome.controller.MechanismServer;
import com.dorvatec.giveithome.entity.Img;
import com.dorvatec.giveithome.entity.PetQrCode;
import com.dorvatec.giveithome.entity.RqCode;
import com.dorvatec.giveithome.entity.UserDetails;
import com.dorvatec.giveithome.entity.WxCodeUnLimit;
import com.dorvatec.giveithome.exception.ExceptionUtils;
import com.dorvatec.giveithome.exception.ImgException;
import com.dorvatec.giveithome.mapper.ImgFeiMapper;
import com.dorvatec.giveithome.mapper.ImgMapper;
import com.dorvatec.giveithome.mapper.PetQrCodeMapper;
import com.dorvatec.giveithome.properties.ImageProperties;
import com.dorvatec.giveithome.properties.UserProperties;
import com.dorvatec.giveithome.result.Result;
import com.dorvatec.giveithome.service.ApiService;
import com.dorvatec.giveithome.service.ImgFeiService;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.csource.common.MyException;
import org.csource.common.NameValuePair;
import org.csource.fastdfs.ClientGlobal;
import org.csource.fastdfs.StorageClient;
import org.csource.fastdfs.StorageServer;
import org.csource.fastdfs.TrackerClient;
import org.csource.fastdfs.TrackerServer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.multipart.MultipartFile;

@Service
public class ImgFeiServiceImpl implements ImgFeiService {

    private static final Logger log = LoggerFactory.getLogger(ImgFeiServiceImpl.class);

    @Resource
    private ImgFeiMapper imgFeiMapper;

    @Resource
    private ImgMapper imgMapper;

    /**
     * delete treats -1 from its queryById as a user with no mechanism record.
     */
    @Resource
    private MechanismServer mechanismServer;

    @Resource
    private PetQrCodeMapper petQrCodeMapper;

    /**
     * Posts the WxCodeUnLimit request body to the QR code endpoint in createQRCode.
     */
    @Autowired
    private RestTemplate restTemplate;

    /**
     * Supplies the access token that createQRCode puts both in the request body and in the URL.
     */
    @Resource
    private ApiService apiService;

    @Override
    public List<Img> queryAsylumImgs(List<Long> ids) {
        // An empty or null mapper result becomes a fresh empty list, so callers can iterate
        // without a null check.
        List<Img> imgS = imgFeiMapper.queryAsylumImgS(ids);
        if (CollectionUtils.isEmpty(imgS)) {
            return new ArrayList<>();
        }
        return imgS;
    }

    @Override
    public List<Img> queryByIds(List<Long> imgIds) {
        List<Img> imgs = imgFeiMapper.queryByImgIds(imgIds);
        if (CollectionUtils.isEmpty(imgs)) {
            return new ArrayList<>();
        }
        return imgs;
    }

    @Override
    @Transactional
    public Result delete(UserDetails header, List<Img> img) {
        // An empty or null list is rejected before any ownership check or deletion runs.
        if (CollectionUtils.isEmpty(img)) {
            return Result.error(ImgFeiCode.FILE_NOT_NULL);
        }

        // Users without the mechanism role may only delete images whose usId equals their own id;
        // a single foreign image rejects the whole batch.
        if (!header.getRole().equals(UserProperties.ROLE_MECHANISM)) {
            for (Img image : img) {
                if (!image.getUsId().equals(header.getId())) {
                    return Result.error(ImgFeiCode.USER_NOT_PRE);
                }
            }
        } else {
            // For the mechanism role, the user's mechanism id is looked up, and every image's
            // asylumId must match it.
            Long mechanismId = mechanismServer.queryById(header.getId());
            if (mechanismId == -1) {
                return Result.error(ImgFeiCode.MECHANISM_NOT_DATA);
            }
            for (Img image : img) {
                if (!image.getAsylumId().equals(mechanismId)) {
                    return Result.error(ImgFeiCode.MECHANISM_NOT_PRE);
                }
            }
        }

        // Rows are deleted before the stored files. deletes throws ImgException, which must be
        // unchecked because deletes declares no throws, so a storage failure lets this transaction
        // roll back the row deletion. Files already removed earlier in the loop stay removed.
        imgMapper.deleteById(img);
        deletes(img);
        return Result.success(CommonCode.DELETE_SUCCESS);
    }

    @Transactional
    @Override
    public Img inset(final UserDetails header, Long id, final MultipartFile multipartFile) {
        // The size is measured in megabytes against ImageProperties.IMG_SIZE; see checkFileSize
        // for the arithmetic.
        if (!checkFileSize(multipartFile.getSize(), ImageProperties.IMG_SIZE, "M")) {
            ExceptionUtils.error(ImgFeiCode.FILE_SIZE);
        }
        //获取后缀
        String ext_Name = StringUtils.substringAfterLast(multipartFile.getOriginalFilename(), ".");
        //文件名
        String file_Name = StringUtils.substringBeforeLast(multipartFile.getOriginalFilename(), ".");
        // For "a.b.png" the extension is "png" and the name is "a.b"; a name with no dot gives an
        // empty extension and the whole name.
        byte[] bytes = null;
        try {
            bytes = multipartFile.getBytes();
        } catch (IOException e) {
            log.error("【获取文件异常】");
            ExceptionUtils.error(ImgFeiCode.UPLOAD_ERROR);
        }
        final String filePath = this.uploadFile(bytes, ext_Name, file_Name);
        if (StringUtils.isEmpty(filePath)) {
            log.error("【上传异常】");
            ExceptionUtils.error(ImgFeiCode.UPLOAD_ERROR);
        }
        Img img = new Img();
        img.setPath(filePath);
        // Mechanism accounts own the image through asylumId, and other users own it through usId.
        if (!header.getMechanismStatus()) {
            img.setUsId(header.getId());
        } else {
            img.setAsylumId(header.getMechanism().getId());
        }
        // A caller-supplied id saves under that id; otherwise the insert statement depends on
        // whether the user is a mechanism.
        if (id != null) {
            img.setId(id);
            imgMapper.saveById(img);
        } else if (!header.getMechanismStatus()) {
            imgMapper.save(img);
        } else {
            imgMapper.saveMechanism(img);
        }
        // The key id is looked up from img's id after the save and copied onto the returned
        // object.
        Long keyId = imgMapper.queryByIds(img.getId());
        img.setKeyId(keyId);
        return img;
    }

    @Override
    public List<Img> queryByImages(Long imgId) {
        return imgFeiMapper.queryImages(imgId);
    }

    @Override
    public RqCode queryRecode(Long acId) {
        // Returns an empty RqCode instead of null when no record exists for acId.
        RqCode rqCode = imgFeiMapper.queryRqCode(acId);
        if (rqCode == null) {
            rqCode = new RqCode();
        }
        return rqCode;
    }

    @Override
    @Transactional
    public String saveRqcode(RqCode rqCode) {
        // rqCode.getPath() must point at a readable local file. Its bytes are read fully into
        // memory and uploaded as a jpg named from the record id plus "qr".
        File file = new File(rqCode.getPath());
        try (InputStream inputStream = new FileInputStream(file)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            baos.flush();
            byte[] dataBytes = baos.toByteArray();
            String uploadPath = uploadFile(dataBytes, "jpg", rqCode.getId() + "qr");
            // On success the local path is replaced by the remote storage path, and the local file
            // is removed unless it is a directory.
            rqCode.setPath(uploadPath);
            inputStream.close();
            baos.close();
            if (!file.isDirectory()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            //未上传成功则不保存本地路径
            ExceptionUtils.error(ImgFeiCode.UPLOAD_ERROR);
        }
        // The record is saved with whatever path rqCode holds at this point, the remote path when
        // the upload succeeded.
        imgFeiMapper.saveRq(rqCode);
        return rqCode.getPath();
    }

    @Override
    @Transactional
    public Integer deleteRq(Long id) {
        // A missing record returns null rather than 0, so callers can tell "nothing to delete"
        // apart from a count.
        RqCode rqCode = imgFeiMapper.queryRqCode(id);
        if (rqCode == null) {
            return null;
        }
        Integer deleteRqCode = imgFeiMapper.deleteRqCode(rqCode.getId());
        // Zero deleted rows is reported as DATA_ERRORS before the stored file is touched.
        if (deleteRqCode == 0) {
            ExceptionUtils.error(CommonCode.DATA_ERRORS);
        }
        // The boolean result of the storage delete is not checked here.
        deleteFile(rqCode.getPath());
        return deleteRqCode;
    }

    @Override
    public void deletePath(String path) {
        this.deleteFile(path);
    }

    @Override
    @Transactional
    public Result deleteMe(Long me_id, List<Img> imgs) {
        if (CollectionUtils.isEmpty(imgs)) {
            return Result.error(ImgFeiCode.FILE_NOT_NULL);
        }

        // Unlike delete, the mechanism id comes from the caller, and only asylumId is compared;
        // one mismatch rejects the whole list.
        for (Img image : imgs) {
            if (!image.getAsylumId().equals(me_id)) {
                return Result.error(ImgFeiCode.MECHANISM_NOT_PRE);
            }
        }

        // Rows are removed by key id before the storage files, so a failing storage delete can
        // roll the rows back.
        imgMapper.deleteByKey_Id(imgs);
        deletes(imgs);
        return Result.success(CommonCode.DELETE_SUCCESS);
    }

    @Override
    public RqCode queryRecodeMe(Long meId) {
        // Same empty-object fallback as queryRecode, but looked up by mechanism id.
        RqCode rqCode = imgFeiMapper.queryRqCodeMe(meId);
        if (rqCode == null) {
            rqCode = new RqCode();
        }
        return rqCode;
    }

    @Override
    @Transactional
    public String saveRqcodeMe(RqCode rqCode) {
        File file = new File(rqCode.getPath());
        try (InputStream inputStream = new FileInputStream(file)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            baos.flush();
            byte[] dataBytes = baos.toByteArray();
            // The upload name is built from the record id plus "meRq", which keeps it apart from
            // the "qr" names written by saveRqcode.
            String uploadPath = uploadFile(dataBytes, "jpg", rqCode.getId() + "meRq");
            rqCode.setPath(uploadPath);
            inputStream.close();
            baos.close();
            if (!file.isDirectory()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            //未上传成功则不保存本地路径
            ExceptionUtils.error(ImgFeiCode.UPLOAD_ERROR);
        }
        imgFeiMapper.saveRqMe(rqCode);
        return rqCode.getPath();
    }

    @Override
    @Transactional
    public String queryPetQrCode(WxCodeUnLimit wxCodeUnLimit) {
        // The scene must be a numeric pet id; Long.valueOf throws NumberFormatException otherwise.
        Long petId = Long.valueOf(wxCodeUnLimit.getScene());
        String path = petQrCodeMapper.queryQrCodePath(petId);

        // A stored path is reused only when the remote file answers with a positive
        // Content-Length, so a path whose file is gone gets regenerated.
        if (path != null && this.netFileIsExists(path)) return path;

        byte[] byteArray = this.createQRCode(wxCodeUnLimit);

        // The newly generated image replaces the pet's stored path, and the new path is returned.
        path = uploadFile(byteArray, "jpg", petId + "wxQrCode");

        PetQrCode petQrCode = new PetQrCode(petId, path);
        petQrCodeMapper.updateQrCode(petQrCode);

        return path;
    }

    private byte[] createQRCode(WxCodeUnLimit wxCodeUnLimit) {
        String access_token = apiService.getAccessToken();
        wxCodeUnLimit.setAccess_token(access_token);
        String url = SettingConfig.ApiUrl + "/wxa/getwxacodeunlimit?access_token=" + access_token;
        // The endpoint answers with image bytes on success, but with a JSON body on failure, so
        // the raw bytes are checked before use.
        ResponseEntity<byte[]> responseEntity = restTemplate.postForEntity(url, wxCodeUnLimit, byte[].class);
        byte[] byteArray = responseEntity.getBody();
        /**
         * 最后要判断 得到的 byte 字节数组也可能是 code 集合，要判断是否存在 errcode 甄别信息
         */
        String wxreturn = new String(byteArray);
        // Any body containing "errcode" is parsed as JSON, and its code is mapped to a page,
        // frequency or generic QR error.
        if (wxreturn.indexOf("errcode") != -1) {
            JSONObject json = JSONObject.parseObject(wxreturn);
            //通过 json 解析
            Integer code = json.getInteger("errcode");
            if (code.equals(QrCode.WX_PAGE_NOT_DATA.code())) {
                ExceptionUtils.error(QrCode.WX_PAGE_NOT_DATA);
            } else if (code.equals(QrCode.FREQUENCY_ERROR.code())) {
                ExceptionUtils.error(QrCode.FREQUENCY_ERROR);
            } else {
                ExceptionUtils.error(QrCode.WX_QR_CODE_ERROR);
            }
        }
        return byteArray;
    }

    public Boolean netFileIsExists(String filePath) {
        try {
            // The path is resolved against ImageProperties.IMG_RESOURCE and probed over HTTP.
            URL url = new URL(ImageProperties.IMG_RESOURCE + filePath);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            //无 Content-Length 时为 -1
            Long totalSize = urlConnection.getContentLengthLong();
            // A length of 0 or -1 counts as missing, as does any IOException.
            if (totalSize > 0) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    private Boolean deleteFile(String filePath) {

        try {
            //配置文件初始化
            ClientGlobal.initByProperties("fastdfs.properties");
            TrackerClient trackerClient = new TrackerClient();
            TrackerServer trackerServer = trackerClient.getTrackerServer();
            //获取storage服务器地址
            String storageServerIp = getStorageServerIp(trackerClient, trackerServer);
            StorageServer storageServer = getStorageServer(storageServerIp);
            StorageClient storageClient = new StorageClient(trackerServer, storageServer);


            // The remote name is everything after "group1/" in the stored path; a path without
            // that prefix yields an empty name.
            int i = storageClient.delete_file("group1", StringUtils.substringAfter(filePath, "group1/"));

            log.info(String.valueOf(i));
            // delete_file returns 0 on success, and any other code is logged and returned as
            // false.
            if (i == 0) {
                return true;
            } else {
                log.info("删除失败");
                return false;
            }
        } catch (Exception e) {
            log.error("删除文件异常");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Converts bytes to the requested unit and passes when the result does not exceed size. For
     * example, 3145728 bytes in "M" gives 3145728 / 1048576 = 3.0, which passes only when size is
     * at least 3. Units are case-insensitive, and an unknown unit leaves fileSize at 0, which
     * passes for any non-negative size.
     */
    private static boolean checkFileSize(Long len, int size, String unit) {
        double fileSize = 0;
        if ("B".equals(unit.toUpperCase())) {
            fileSize = (double) len;
        } else if ("K".equals(unit.toUpperCase())) {
            fileSize = (double) len / 1024;
        } else if ("M".equals(unit.toUpperCase())) {
            fileSize = (double) len / 1048576;
        } else if ("G".equals(unit.toUpperCase())) {
            fileSize = (double) len / 1073741824;
        }
        if (fileSize > size) {
            return false;
        }
        return true;
    }

    /**
     * Deletes each image's stored file in order and throws ImgException at the first one that
     * fails, leaving later files untouched.
     */
    public Result deletes(List<Img> img) {

        for (final Img image : img) {
            Boolean deleted = this.deleteFile(image.getPath());
            if (!deleted) {
                Result result = new Result<>(ImgFeiCode.DELETE_ERROR);
                throw new ImgException(result);
            }
        }
        return Result.error(CommonCode.DELETE_SUCCESS);
    }

    /**
     * Returns null when the address is null or empty, or when the connection cannot be built.
     */
    private static StorageServer getStorageServer(String storageIp) {
        StorageServer storageServer = null;
        if (storageIp != null && !"".equals(storageIp)) {
            try {
                storageServer = new StorageServer(storageIp, 23000, 0);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return storageServer;
    }

    /**
     * Asks the tracker for a storage node in group1 and returns its host address. It returns null
     * when either argument is null or the lookup fails.
     */
    private static String getStorageServerIp(TrackerClient trackerClient, TrackerServer trackerServer) {
        String storageIp = null;
        if (trackerClient != null && trackerServer != null) {
            try {
                StorageServer storageServer = trackerClient.getStoreStorage(trackerServer, "group1");
                storageIp = storageServer.getInetSocketAddress().getAddress().getHostAddress();
            } catch (IOException | MyException e) {
                e.printStackTrace();
            }
        }
        return storageIp;
    }

    /**
     * On success the result is the group and remote file name joined with "/". If the client
     * throws, the builder stays empty, which is why callers check for an empty path.
     */
    private String uploadFile(byte[] bytes, String ext_Name, String file_Name) {

        StringBuilder stringBuilder = new StringBuilder();
        try {
            //配置文件初始化
            ClientGlobal.initByProperties("fastdfs.properties");
            TrackerClient trackerClient = new TrackerClient();
            TrackerServer trackerServer = trackerClient.getTrackerServer();
            //获取storage服务器地址
            String storageServerIp = getStorageServerIp(trackerClient, trackerServer);
            StorageServer storageServer = getStorageServer(storageServerIp);
            StorageClient storageClient = new StorageClient(trackerServer, storageServer);

            //设置元信息
            NameValuePair[] pairs = new NameValuePair[1];
            pairs[0] = new NameValuePair(file_Name, ext_Name);

            //上传
            String[] uploadResult = storageClient.upload_file(bytes, ext_Name, null);
            stringBuilder.append(StrUtil.join("/", uploadResult));
        } catch (IOException | MyException e) {
            ExceptionUtils.error(ImgFeiCode.UPLOAD_ERROR);
        }
        return stringBuilder.toString();
    }


    /**
     * Uploads a local file with the same size limit and name splitting as inset, but saves no
     * database row and returns only the storage path.
     */
    public String moveFileUpload(File file) {
        if (!checkFileSize(file.length(), ImageProperties.IMG_SIZE, "M")) {
            ExceptionUtils.error(ImgFeiCode.FILE_SIZE);
        }
        //获取后缀
        String ext_Name = StringUtils.substringAfterLast(file.getName(), ".");
        //文件名
        String file_Name = StringUtils.substringBeforeLast(file.getName(), ".");
        // The buffer is presized to the file length cast to int.
        ByteArrayOutputStream bos = new ByteArrayOutputStream((int) file.length());
        BufferedInputStream in = null;
        byte[] bytes = null;
        try {
            in = new BufferedInputStream(new FileInputStream(file));
            int buf_size = 1024;
            byte[] buffer = new byte[buf_size];
            int len = 0;
            while (-1 != (len = in.read(buffer, 0, buf_size))) {
                bos.write(buffer, 0, len);
            }
            bytes = bos.toByteArray();
        } catch (IOException e) {
            log.error("【获取文件异常】");
            ExceptionUtils.error(ImgFeiCode.UPLOAD_ERROR);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String filePath = this.uploadFile(bytes, ext_Name, file_Name);
        if (StringUtils.isEmpty(filePath)) {
            log.error("【上传异常】");
            ExceptionUtils.error(ImgFeiCode.UPLOAD_ERROR);
        }
        return filePath;
    }
}

package com.dorvatec.giveithome.service;

import com.dorvatec.giveithome.entity.Img;
import com.dorvatec.giveithome.entity.RqCode;
import com.dorvatec.giveithome.entity.UserDetails;
import com.dorvatec.giveithome.entity.WxCodeUnLimit;
import com.dorvatec.giveithome.result.Result;

import java.util.List;

import org.springframework.web.multipart.MultipartFile;

/**
 * Image and QR code storage. Some methods return Result messages and others return entities or
 * URLs, so callers must handle both shapes.
 */
public interface ImgFeiService{

    /**
     * 查询宠物的所有图片
     * @param ids 收容id
     * @return 图片
     */
    List<Img> queryAsylumImgs(List<Long> ids);

    /**
     * 通过id查询图片
     * @param imgIds 图片id
     */
    List<Img>queryByIds(List<Long> imgIds);

    /**
     * 删除多个图片
     * @param userDetails  用户信息
     * @param imgs 图片对象
     */
    Result delete(UserDetails userDetails,List<Img> imgs);
    /**
     * 插入图片
     *
     * @param userDetails     用户信息
     * @param id              机构ID
     * @return 图片
     */
    Img inset(UserDetails userDetails, Long id, MultipartFile multipartFile);

    /**
     * 查询多张图片Id
     *
     * @param imgsId 图片id
     * @return 图片
     */
    List<Img> queryByImages(Long imgsId);

    /**
     * 通过ID查询生成二维码的URL
     * @param acId 活动id
     * @return url
     */
    RqCode queryRecode(Long acId);

    /**
     * 保存二维码
     * @return url
     */
    String saveRqcode(RqCode rq);

    /**
     * 删除二维码图片
     * @param rqId 二维码id
     * @return 1代表删除成功
     */
    Integer deleteRq(Long rqId);

    /**
     * 通过path删除图片
     * @param path 路径
     */
    void deletePath(String path);

    /**
     * 清理缓存图片
     *
     * @param me_id 机构Id
     * @param imgs   图片对象
     * @return 消息
     */
    Result deleteMe(Long me_id,List<Img> imgs);

    /**
     * 通过ID查询生成二维码的URL(活动详情页)
     *
     * @param meId 机构id
     * @return url
     */
    RqCode queryRecodeMe(Long meId);

    /**
     * 保存二维码(活动详情页)
     *
     * @return url
     */
    String saveRqcodeMe(RqCode rq);

    /**
     * 获取宠物小程码
     */
    String queryPetQrCode(WxCodeUnLimit wxCodeUnLimit);
}

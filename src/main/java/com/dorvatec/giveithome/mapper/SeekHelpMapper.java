package com.dorvatec.giveithome.mapper;

import com.dorvatec.giveithome.entity.seekhelp.SeekHelpDO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * The usId and meId filters are shared by the paged query and its count, so both must be given the
 * same values.
 */
@Mapper
public interface SeekHelpMapper {

    /**
     * 添加捐赠物资
     * @param seekHelpDO
     * @return
     */
    int insertSeekHelp(SeekHelpDO seekHelpDO);

    /**
     * 修改求助单
     * @param seekHelpDO
     * @return
     */
    int updateSeekHelp(SeekHelpDO seekHelpDO);

    /**
     * 修改物资使用状态
     * @param seekHelpDO
     * @return
     */
    int update(SeekHelpDO seekHelpDO);

    /**
     * 查询购买单
     * @param usId
     * @param meId
     * @param pageNum
     * @param pageSize
     * @return
     */
    List<SeekHelpDO> querySeekHelp(@Param("usId") Long usId, @Param("meId") Long meId, @Param("pageNum") int pageNum, @Param("pageSize") int pageSize);

    /**
     * 查询一个捐赠单
     * @param seekHelpDO
     * @return
     */
    SeekHelpDO querySeekHelpLimit1(SeekHelpDO seekHelpDO);

    /**
     * Changes only the status of the row with the given id.
     */
    void updateStatus(@Param("id") Long id, @Param("status") Integer status);

    void delete(@Param("id")Long id);

    void updateMeRemark(Long id, String me_remark);

    SeekHelpDO querySeekHelpById(@Param("id") Long id);

    /**
     * The total for querySeekHelp under the same filters, used for paging.
     */
    Integer queryCountSeekHelp(@Param("usId") Long usId, @Param("meId") Long meId);

    void updateSeekHelpDImg(@Param("usId") Long usId, @Param("donationImgId") Long donationImgId);
}
